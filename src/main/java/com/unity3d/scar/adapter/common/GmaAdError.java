/*
 * Static factories build one error per AdErrorCategory, each carrying a description and an
 * argument list that handlers read by position. The three factories that take an AdPlacement read
 * both ids from it, so a null placement throws NullPointerException. The string-only factories
 * take any text, null included.
 */
package com.unity3d.scar.adapter.common;

import ads.AdPlacement;

/**
 * These errors report the GMA domain. Their arguments are usually placement id, publisher id and
 * description, in that order.
 */
public class GmaAdError extends BaseAdError {

    /**
     * Reached only when the second argument is not a String: with a String second argument, the
     * String constructor below is the more specific match and is chosen instead.
     */
    public GmaAdError(AdErrorCategory category, Object... errorArguments) {
        // Description stays null for errors built this way.
        super(category, null, errorArguments);
    }

    public GmaAdError(AdErrorCategory category, String description, Object... errorArguments) {
        super(category, description, errorArguments);
    }

    @Override
    public String getDomain() {
        // Every error built here reports this domain whatever its category; getCode is not
        // overridden, so it stays -1.
        return "GMA";
    }

    /** Factory method for creating a no ad available ad error. */
    public static GmaAdError noAdError(String placementId,
                                       String publisherId,
                                       String description) {
        // The description is also passed as the last argument, so arguments read placement,
        // publisher, description.
        return new GmaAdError(AdErrorCategory.NO_AD_ERROR, description,
                placementId, publisherId, description);
    }

    /** Factory method for creating an unsupported error. */
    public static GmaAdError unsupportedError(String description) {
        // Carries no arguments, only the description.
        return new GmaAdError(AdErrorCategory.SCAR_UNSUPPORTED, description);
    }

    /** Factory method for creating an internal show error. */
    public static GmaAdError internalShowError(AdPlacement placement, String description) {
        // Unlike noAdError, both ids come from the placement, so the caller passes only the
        // message.
        return new GmaAdError(AdErrorCategory.INTERNAL_SHOW_ERROR, description,
                placement.getPlacementId(), placement.getPublisherId(),
                description);
    }

    /**
     * Factory method for creating a not loaded error which indicates that show has been called on an ad that is not
     * loaded.
     */
    public static GmaAdError adNotLoadedError(AdPlacement placement) {
        // Placement must be non-null, since its ids are read here.
        String description = String.format("Cannot show ad that is not loaded for placement %s", placement.getPlacementId());
        // Example: placement id p1 gives the description Cannot show ad that is not loaded for
        // placement p1, which is repeated as the third argument.
        return new GmaAdError(AdErrorCategory.AD_NOT_LOADED_ERROR, description,
                placement.getPlacementId(), placement.getPublisherId(),
                description);
    }

    /** Factory method for creating an internal load error. */
    public static GmaAdError internalLoadError(AdPlacement placement, String description) {
        // Same argument layout as internalShowError: placement id, publisher id, then the
        // description again.
        return new GmaAdError(AdErrorCategory.INTERNAL_LOAD_ERROR, description,
                placement.getPlacementId(), placement.getPublisherId(),
                description);
    }

    /** Factory method for creating an internal signals error. */
    public static GmaAdError internalSignalsError(String description) {
        // Signals errors have no placement, so the description is the only argument.
        return new GmaAdError(AdErrorCategory.INTERNAL_SIGNALS_ERROR, description, description);
    }

}
