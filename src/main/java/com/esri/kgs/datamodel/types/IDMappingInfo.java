package com.esri.kgs.datamodel.types;

/**
 * Tells whether objects are identified by ArangoDB's own document id, or else by which property.
 */
public final class IDMappingInfo {
    private final boolean nativeID;
    private final String identifier;

    /**
     * The identifier may be null when the native id is used.
     */
    public IDMappingInfo(boolean nativeID, String identifier) {
        this.nativeID = nativeID;
        this.identifier = identifier;
    }

    public boolean hasNativeID() {
        return nativeID;
    }

    public String getIdentifier() {
        return identifier;
    }
}
