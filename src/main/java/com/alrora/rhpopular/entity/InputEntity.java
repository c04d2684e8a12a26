package com.alrora.rhpopular.entity;

/**
 * Describes one form field built by hand: label, current value, hint, display type and a disable
 * flag. The value is the only part changed through a setter besides the type.
 */
public class InputEntity {
    private int id;
    private String name;
    private String value;
    private String hint;
    private String type; // "radio" shows yes/no buttons instead of a text field.
    private boolean disable;

    /**
     * Leaves disable false, so the field is editable. The type stays null, which is not "radio",
     * so a text field is shown.
     */
    public InputEntity(int id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    public InputEntity(int id, String name, String value, boolean disable) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.disable = disable;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getHint() {
        return hint;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isDisable() {
        return disable;
    }
}
