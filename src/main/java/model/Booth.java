package model;

/**
 * A booth of the floor plan, as the plan's page lists it.
 */
public class Booth {
    private final int id;
    private final String name;
    private final String externalId;

    public Booth(int id, String name, String externalId) {
        this.id = id;
        this.name = name;
        this.externalId = externalId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getExternalId() {
        return externalId;
    }
}
