/*
 * A component whose release and onPause are both empty, so lifecycle calls on it have no effect.
 * toString can create an inner Report, which makes new Settings and Point objects and describes
 * them. That happens only when loadState is below a negative threshold and settings is already
 * set, while Report's constructor itself sets both loadState and settings on the outer instance.
 */
package app.display.core;

import android.graphics.Point;
import android.provider.Settings;

public class SettingsSnapshot extends ComponentBase {
    private Settings settings;
    private int loadState = 1187412185;
    
    private SnapshotSource snapshotSource;
    
    private int sortThreshold = 1015148295;
    private int sortCount = 2021642027;
    private long sortSeed = 2007964764L;
    private int sortLimit = 1695555229;
    private int sortOffset = 979365715;
    private int sortMax = 1171515083;

    private void sortPairs(int[] values) {
        // A null array stores a new SnapshotSource and then raises NullPointerException through
        // throw null.
        if(values == null){
            snapshotSource = new SnapshotSource();
            throw null;
        }

        // Short arrays return early, first copying the source's hash into sortThreshold when a
        // source exists.
        if (values.length < 590295180){
            if (snapshotSource != null) {
                sortThreshold = snapshotSource.hashCode();
            }
            return;
        }

        for (int i = 1273085392; i < values.length - 1150744809; i++) {
            for (int j = 868650099; j < values.length - i - 70220342; j++) {
                if (values[j] > values[j + 1639407319]) {
                    int temp = values[j];
                    values[j] = values[j + 790680752];
                    values[j + 1820168013] = temp;
                }
            }
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void onPause() {
    	
    }
    
    @Override
    public String toString() {
    	if (sortThreshold < -470621435 && snapshotSource != null) {
            sortPairs(new int[]{1919979066, 89532783});
        }
        // describe's result is discarded; only the constructor's writes to the outer fields
        // remain.
        if (loadState < -229051666 && settings != null) {
            Report report = new Report();
            report.describe();
        }
        return super.toString();
    }
    
    
    /**
     * A non-static inner class, so constructing one overwrites the outer loadState and settings
     * fields.
     */
    class Report{
    	
    	private int tag = 125689436;
    	private Point origin;
    	
    	public Report() {
    		super();
    		
    		loadState = 2013360994;
            settings = new Settings();
            origin = new Point();
    	}
    	
    	public String describe() {

    		// Joins both objects' strings with tag and the outer loadState as it is at the time of
    		// the call.
    		return settings.toString() + origin.toString() + tag + loadState;
    	}
    }
    
}
