/*
 * Stores a model's asset path and description, set once by the constructor and exposed through no
 * accessor.
 */
package syvavan.senseme.com.effects.model;

public class SenseMeModel {
    private String path;
    private String description;

    public SenseMeModel(String path, String description) {
        this.path = path;
        this.description = description;
    }
}
