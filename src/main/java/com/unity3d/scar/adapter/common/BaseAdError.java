/*
 * Stores an error's category, description and arguments exactly as given and hands them back
 * through getters. The category accepts any enum constant, not only AdErrorCategory. Passing no
 * arguments gives an empty array, while an explicit null array stays null.
 */
package com.unity3d.scar.adapter.common;

/**
 * Subclasses override getCode and getDomain, which default to -1 and null.
 */
public class BaseAdError implements AdError {
    private Enum _errorCategory;
    protected String _description;
    protected Object[] _errorArguments;

    public BaseAdError(Enum<?> errorCategory, String description, Object... errorArguments) {
        _errorCategory = errorCategory;
        _description = description;
        // The arguments array is kept as passed, not copied.
        _errorArguments = errorArguments;
    }

    public String getDescription() {
        return _description;
    }

    public Object[] getErrorArguments() {
        return _errorArguments;
    }

    public Enum<?> getErrorCategory() {
        return _errorCategory;
    }

    public int getCode() {
        return -1;
    }

    public String getDomain() {
        return null;
    }
}
