// Stand-in for the Dravono core API's business-card scan: the server reads the card on an uploaded
// photo into a person's fields, and keeps the person of the form as the signed-in user's contact
// (a Core_ConnectionContact record in "contacts", listed among their contacts from then on).
// Reading the glyphs is the OCR engine's work, which is not rebuilt: the card's text is taken from
// the photo's PNG text ("Description"), as the engine would give it; its lines are then sorted into
// the person's fields as a card sets them out.
package backend;

import graphql.schema.DataFetcher;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import org.w3c.dom.Node;

final class Cards {
    private Cards() {
    }

    @SuppressWarnings("unchecked")
    static void register(Map<String, DataFetcher<?>> fetchers, Store store, Map<String, Object[]> files, java.util.function.Supplier<String> baseUrl) {
        fetchers.put("Mutation.Core_createOcrContact", env -> {
            if (Api.user(env) == null) return Api.loginRequired(env);
            String url = env.getArgument("imageUrl"), uploaded = baseUrl.get() + "/files/";
            Object[] file = url != null && url.startsWith(uploaded) ? files.get(url.substring(uploaded.length())) : null;
            String text = file == null ? null : cardText((byte[]) file[1]);
            if (text == null) return Api.failure(env, "OCR_FAILED", "No card could be read on " + url);
            return person(text);
        });
        fetchers.put("Mutation.Core_createContact", env -> {
            String me = Api.user(env);
            if (me == null) return Api.loginRequired(env);
            Map<String, Object> input = env.getArgument("input");
            String eventId = env.getArgument("eventId");
            Object communityId = env.getArgument("communityId");
            if (communityId == null && store.get(eventId) != null) communityId = store.get(eventId).get("community");
            Map<String, Object> contact = new LinkedHashMap<>();
            contact.put("__typename", "Core_ConnectionContact");
            contact.put("owner", me);
            for (String field : List.of("firstName", "lastName", "jobTitle", "organization", "email", "website", "phones")) {
                contact.put(field, input.get(field));
            }
            contact.put("scannedCardUrl", env.getArgument("scannedCardUrl"));
            contact.put("event", eventId);
            contact.put("community", communityId);
            contact.put("createdAt", java.time.Instant.now().toString());
            return store.add("contacts", contact);
        });
        // A card's contact was made at its own event and community, not through a request.
        for (String field : List.of("event", "community")) {
            DataFetcher<?> connection = fetchers.get("Core_ConnectionContact." + field);
            fetchers.put("Core_ConnectionContact." + field, env -> {
                Map<String, Object> contact = env.getSource();
                return "Core_ConnectionContact".equals(contact.get("__typename")) ? store.get(contact.get(field)) : connection.get(env);
            });
        }
        // The user's contacts are also the cards they kept, of the event or community asked for.
        DataFetcher<?> myContacts = fetchers.get("Query.Core_myContacts");
        fetchers.put("Query.Core_myContacts", env -> {
            Object contacts = myContacts.get(env);
            if (!(contacts instanceof List<?>)) return contacts;
            List<Object> all = new ArrayList<>((List<Object>) contacts);
            String eventId = env.getArgument("eventId"), communityId = env.getArgument("communityId");
            for (Object item : store.list("contacts")) {
                Map<String, Object> card = (Map<String, Object>) item;
                if (!Api.user(env).equals(card.get("owner")) || eventId != null && !eventId.equals(card.get("event"))
                    || communityId != null && !communityId.equals(card.get("community"))) continue;
                Map<String, Object> contact = new HashMap<>();
                for (String field : List.of("id", "firstName", "lastName", "jobTitle", "organization", "photoUrl")) contact.put(field, card.get(field));
                contact.put("connectedAt", card.get("createdAt"));
                contact.put("eventId", card.get("event"));
                contact.put("communityId", card.get("community"));
                all.add(contact);
            }
            return all;
        });
    }

    /** The text that the card's photo carries, or null when the file is no image with text. */
    private static String cardText(byte[] image) {
        try (ImageInputStream input = ImageIO.createImageInputStream(new ByteArrayInputStream(image))) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(input);
            if (!readers.hasNext()) return null;
            ImageReader reader = readers.next();
            reader.setInput(input);
            Node root = reader.getImageMetadata(0).getAsTree("javax_imageio_1.0");
            for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (!node.getNodeName().equals("Text")) continue;
                for (Node entry = node.getFirstChild(); entry != null; entry = entry.getNextSibling()) {
                    Node keyword = entry.getAttributes().getNamedItem("keyword");
                    if (keyword != null && keyword.getNodeValue().equals("Description")) {
                        return entry.getAttributes().getNamedItem("value").getNodeValue();
                    }
                }
            }
            return null;
        } catch (java.io.IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * A card's lines as a person: the e-mail address; web and phone lines left aside; the street line
     * (it starts with its number) and the line of "city, state, country"; of the others, the first is
     * the name (first name, then last name) and the second the company.
     */
    static Map<String, Object> person(String text) {
        Map<String, Object> person = new HashMap<>();
        List<String> others = new ArrayList<>();
        for (String raw : text.split("\\R")) {
            String line = raw.trim();
            if (line.isEmpty() || line.matches("(?i)(https?://|www\\.).*") || line.matches("[+()\\d][\\d\\s()./-]{5,}")) continue;
            if (line.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                person.put("emailAddress", line);
            } else if (Character.isDigit(line.charAt(0))) {
                person.put("address", line);
            } else if (line.contains(",")) {
                String[] parts = line.split("\\s*,\\s*");
                person.put("city", parts[0]);
                if (parts.length == 2) person.put("country", parts[1]);
                if (parts.length > 2) {
                    person.put("state", parts[1]);
                    person.put("country", parts[2]);
                }
            } else {
                others.add(line);
            }
        }
        if (!others.isEmpty()) {
            String[] name = others.get(0).split("\\s+", 2);
            person.put("firstName", name[0]);
            if (name.length > 1) person.put("lastName", name[1]);
        }
        if (others.size() > 1) person.put("company", others.get(1));
        return person;
    }
}
