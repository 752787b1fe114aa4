/*
 * Collects descriptor values through chained setters, each returning the builder, and copies them
 * into a new Descriptor in build. addAttribute keys attributes by name, so a later attribute with
 * the same name replaces the earlier one. It also switches kind from DEFAULT to ALTERNATE when the
 * name equals a fixed decoded string. build copies title and level only when a title was set.
 */
package app.reading;

import java.util.HashMap;
import java.util.Map;

import model.Attribute;
import model.BeaconConfig;

public final class DescriptorBuilder {
    private String label;
    /**
     * Stays DEFAULT unless addAttribute sees the matching attribute name. Once ALTERNATE, it is
     * never reset.
     */
    private DeviceType kind = DeviceType.DEFAULT;
    private final Map<String, Attribute> attributes = new HashMap<>();
    private String title;
    private String subtitle;
    private int level;
    private StatusListener listener;
    private String tag;

    // Decodes an obfuscated string by XOR-ing its characters from the end, alternating two keys
    public static String decodeString(Object obj) {
        String str = (String)obj;
        int length = str.length();
        char[] chars = new char[length];
        int index = length - 1;
        while (index >= 0) {
            char codePoint = str.charAt(index);
            int prev = index - 1;
            // Keys alternate counting back from the last character. For length 3, index 2 uses 81,
            // index 1 uses 97 and index 0 uses 81, so the last character always uses 81.
            chars[index] = (char) (codePoint ^ 81);
            // For odd lengths the pass ends here at index 0, with no partner character left for
            // key 97.
            if (prev < 0) {
                break;
            }
            index = prev - 1;
            chars[prev] = (char) (str.charAt(prev) ^ 97);
        }
        return new String(chars);
    }

    public DescriptorBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    public DescriptorBuilder addAttribute(Attribute attribute) {
        // Calls equals on the attribute's name, so a null name throws NullPointerException before
        // the attribute is stored.
        if (attribute.getName().equals(BeaconConfig.decodeString(""))) {
            this.kind = DeviceType.ALTERNATE;
        }
        this.attributes.put(attribute.getName(), attribute);
        return this;
    }

    public DescriptorBuilder setTitleAndLevel(String title, int level) {
        this.title = title;
        this.level = level;
        return this;
    }

    public DescriptorBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public DescriptorBuilder setListener(StatusListener listener) {
        this.listener = listener;
        return this;
    }

    public DescriptorBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public Descriptor build() {
        Descriptor descriptor = new Descriptor();
        descriptor.setLabel(this.label);
        descriptor.setTag(this.tag);
        descriptor.setSubtitle(this.subtitle);
        descriptor.setListener(this.listener);
        // With a null title, a level passed to setTitleAndLevel is dropped and the descriptor
        // keeps level 0.
        if (this.title != null) {
            descriptor.setTitle(this.title);
            descriptor.setLevel(this.level);
        }
        // Hands over the builder's own map, not a copy. Attributes added after build also show up
        // in descriptors already built.
        descriptor.setAttributes(this.attributes);
        descriptor.setKind(this.kind);
        return descriptor;
    }
}
