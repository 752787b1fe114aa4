package model;

/**
 * An exhibitor of the floor plan with the plan ids of its booths.
 */
public class Exhibitor {
    private final int id;
    private final String name;
    private final String externalId;
    private final Integer[] booths;

    public Exhibitor(int id, String name, String externalId, Integer[] booths) {
        this.id = id;
        this.name = name;
        this.externalId = externalId;
        this.booths = booths;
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

    public Integer[] getBooths() {
        return booths;
    }
}
