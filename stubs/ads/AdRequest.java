// Stand-in for the ad SDK's ad request; the adapter only hands it on.
package ads;

public class AdRequest {
}
