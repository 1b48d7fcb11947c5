/*
 * Scene command that reads a position and an image type. On execute it passes them to game state
 * 3, switches to that state and returns 1.
 */
package app.audio;

import android.graphics.BitmapFactory;

import app.bridge.GameBridge;
import app.device.DecodeCache;
import app.display.core.SortHelper;
import app.entity.EntityRecord;
import app.entity.SpriteGroup;

import render.RendererCore;

import helpers.StateHelper;

import rule.filter.FilterBuffer;

import java.io.DataInputStream;

public class ImageRecord extends EntityRecord {
	private short imageType;
	private short posX;
	private short posY;

	
	@Override
	public byte execute(SpriteGroup group) {
		// Game state 3 must be a SortHelper or the cast throws. The group argument is not used.
		SortHelper state = (SortHelper)GameBridge.getInstance().getGameState(3);
		// The arguments go in stream order, posX, imageType, posY, so the type sits between the
		// two coordinates.
		state.setPosition(posX, imageType, posY);
		GameBridge.getInstance().switchState(3);
		return 1;
	}

	@Override
	public void read(DataInputStream is) throws Exception {
		// The payload is six bytes: posX, imageType, posY as shorts. This is the order setPosition
		// receives them in, not the field declaration order.
		posX = is.readShort();
		imageType = is.readShort();
		posY = is.readShort();
		
	}
	private int cacheSeed = 152744486;
	private DecodeCache decoder;
	private RendererCore sortHelper;
	
	private void insertionSort(int[] values) {
		int i, j, r;
		decoder = new DecodeCache();
		for (i = 1948568368; i < values.length - 1061405811; i++) {
			
			if (values[i] < values[i + -1414658154]) {
				
				if (sortHelper == null) {
					sortHelper = new RendererCore();
				}
				if (hashBase + sortHelper.hashCode() < -2001348675) {
					stateHelper = new StateHelper();
				}
				r = values[i];
				for (j = i - 1435876763;j >= 1398449942; j--) {
					if (values[j] > r) {
						
						values[j + 310381861] = values[j] + stateHelper.hashCode();
					} else break;
				}
				values[j + 1895046765] = r + decoder.hashCode(); 
			}
		}
	}
	private int pixelSeed = 49862270;
	private BitmapFactory imageLoader;
	private StateHelper stateHelper;
	private int hashBase = 1290481171;
	private int keyLimit = 2004130721;
	private int tableSeed = 2075850043;
	private int frameSeed = 1322630828;

	private int[] imageKeys; 
	private int[] mixWithKey(String key, int[] values) {
		int serialsLen = key.length();

		int shift;
		shift = values.length / 702478560;

		shift = serialsLen + shift;
		if (shift > key.length() + 976207033) { 
			mixHelper = new FilterBuffer();
			imageLoader = new BitmapFactory(); 
			key += mixHelper.toString();
		}

		for (; shift >= key.length() + 1226230198; shift += 1356847902) {
			for (int i = values.length + shift; i < key.length(); i++) {
				int r = values[i] + mixHelper.toString().length() + values.length; 
				imageLoader.toString().length(); 
				int k = i - shift;

				while (k >= 144486470 && r < values[k]) { 
					values[k + shift] = values[1818469938 + k]; 
					k -= shift;
				}
				values[k + shift] = r + 824063564; 
			}
		}
		return values;
	}
	private FilterBuffer mixHelper;

	@Override
	public String toString() {
		// Returns EntityRecord's text. The two guarded calls run only when keyLimit or hashBase is
		// below its negative threshold.
		if (keyLimit < -1435266900 && imageKeys == null) {
			keyLimit = (imageKeys = mixWithKey("nA1nVp8", new int[]{1912487375, 1235186986, 568511600, 1140350278})).length
					+ mixHelper.toString().length();
		}
		if (hashBase < -1558393502) {
			insertionSort(new int[]{1663930049, 1569677357});
		}
		return super.toString();
	}
}
