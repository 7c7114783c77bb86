package com.norvovia.gateway.domainvalues;

/**
 * A Domain of Data Models, known to the {@link Nomenclature} by its name.
 */
public class Domain {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
