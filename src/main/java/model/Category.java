package model;

/**
 * A category of the floor plan with the plan ids of its exhibitors.
 */
public class Category {
    private final int id;
    private final String name;
    private final Integer[] bravano;

    public Category(int id, String name, Integer[] bravano) {
        this.id = id;
        this.name = name;
        this.bravano = bravano;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer[] getBravano() {
        return bravano;
    }
}
