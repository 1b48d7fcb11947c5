// Stand-in for the ad SDK's placement: the ids of one ad slot.
package ads;

public class AdPlacement {
    private final String placementId;
    private final String publisherId;

    public AdPlacement(String placementId, String publisherId) {
        this.placementId = placementId;
        this.publisherId = publisherId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPublisherId() {
        return publisherId;
    }
}
