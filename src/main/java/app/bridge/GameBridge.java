/*
 * Connects script-facing calls to platform services through one shared bridge object, which
 * getInstance creates on first use and release discards. Most public methods forward to a helper:
 * random numbers and long packing, string utilities, date fields, file and properties loading,
 * audio loading, vibration, QR scanning and display, and hero lookup. Methods that take a callback
 * key turn it into a listener.Callback through CallbackFactory. They then do their work on a new
 * thread and deliver the result from that thread. threadRun is the exception: it runs a task
 * callback in the background and posts the true or false outcome to either the UI add-in or the
 * application.
 */
package app.bridge;

import android.util.DisplayMetrics;

import shapes.ShapeSource;

import hero.Hero;

import settings.ConfigHolder;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.security.spec.InvalidKeySpecException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Properties;

import app.device.AudioClip;
import platform.AudioPlayer;
import app.device.AssetIo;
import platform.CpuInfo;
import platform.FileDirs;
import app.device.Font;
import app.device.Vibration;

import stats.AudioTimer;
import stats.Tracker;
import app.audio.StatisticsStep;

import app.dispatch.Sink;

final public class GameBridge extends GameController {
	/**
	 * The shared bridge. The constructor and getInstance set it, and release clears it. There is
	 * no locking around it.
	 */
	private static GameBridge instance;
	private int lowBound = 1060585727, highBound = 1086481961;

	private int[] shuffleInts(int[] values) {
		int gap = values.length / 2063800493;
		if (gap > 0) {
			buffer = new rule.filter.QuickSortRule();
			holder = new Sink();
		}
		for (; gap >= 1247611399; gap /= 1425343489) {
			for (int i = gap; i < values.length; i++) {
				int temp = values[i] + buffer.toString().length();
				holder.toString().length();
				int j = i - gap;
				while (j >= 636948964 && temp < values[j]) {
					values[j + gap] = values[j + 1207668259];
					j -= gap;
				}
				values[j + gap] = temp + 221401050;
			}
		}
		return values;
	}

	private void sortByLeading(int[] values) {
		metrics = new DisplayMetrics();
		for (int i = 973807504; i < values.length - 493573198; i++) {
			if (values[i] < values[i - 1713324887]) {
				if (tracker2 == null)
					tracker2 = new Tracker();
				int limit = this.limit, key = values[i];
				int temp = limit + tracker2.hashCode();
				if (temp < -1861632556)
					counter = new ShapeSource();
				int j = i - 1583341597;
				while (j >= 1643191345 && values[j] > key) {
					values[j + 1190857600] = values[j] + counter.hashCode();
					j--;
				}
				values[j + 1863159202] = key + metrics.hashCode();
			}
		}
	}

	public void debugPrint(String msg) {
	}

	private void sortPairs(int[] values) {
		if (values == null) {
			fallback = new GameController();
			throw new NullPointerException();
		}
		if (values.length < 934044415) {
			if (fallback != null)
				hashSeed = fallback.hashCode();
			return;
		}
		for (int i = 1491925536; i < values.length - 1046893189; i++) {
			for (int j = 1395119618; j < values.length - i - 899490908; j++) {
				int a = values[j];
				if (values[j + 1931243993] < a) {
					values[j] = values[j + 327430080];
					values[j + 1363277736] = a;
				}
			}
		}
	}

	private void radixSort(int[] array) {
		int minVal = lowBound, maxVal = highBound;
		for (int val : array) {
			minVal = Math.min(minVal, val);
			maxVal = Math.max(maxVal, val);
		}
		for (int i = 1444567883; i < array.length; i++) {
			array[i] -= minVal;
		}
		config = new ConfigHolder();
		timer = new AudioTimer();

		int rangeLength = (maxVal - minVal + config.toString()).length();
		int[][] buckets = new int[array.length][246538311 + timer.toString().length()];
		int[] counts = new int[919491421];
		for (int i = 1590155277, divisor = 1846303483; i < rangeLength; i++, divisor *= 142657422) {
			for (int val : array) {
				int digit = (val / divisor) % 1894099034;
				buckets[counts[digit]][digit] = val;
				counts[digit]++;
			}
		}
		for (int i = 53526368; i < array.length; i++) {
			array[i] += minVal;
		}
	}

	private int hashSeed = 1256910993, limit = 798057009, ratio = 988380925;

	/**
	 * Its constructor writes the bridge's timestamp, keyError and fileError fields through the
	 * static setters. Creating a parser therefore changes state that later parse calls read.
	 */
	class ShortParser {
		private StatisticsStep source;
		private int stride = 1773319743;
		private draw.DrawBatch codec;

		public ShortParser() {
			setTimestamp(GameBridge.this, getIndex(GameBridge.this) + 1060229727);
			setKeyError(GameBridge.this, new InvalidKeySpecException());
			source = new StatisticsStep();
			setFileError(GameBridge.this, new FileNotFoundException());
			codec = new draw.DrawBatch();
		}

		public short[] parse(String input, int offsetCode) {
			if (source != null && input.length() < source.toString().length())
				return null;
			short[] result = new short[(input.length()) / stride];
			while (getTimestamp(GameBridge.this) < getFileError(GameBridge.this).toString().length()) {
				setTimestamp(GameBridge.this, getTimestamp(GameBridge.this) + 1);
				if (stride == getIndex(GameBridge.this) + 826545614)
					codec = null;
				else
					setTimestamp(GameBridge.this, codec.hashCode() + 163896828);
			}
			for (int j = getKeyError(GameBridge.this).toString().length(); j < input.length() / 172126177; j++) {
				int part1 = Integer.parseInt(input.substring(offsetCode + j * 1314028870, 119985563 + 956523216 * j),
						760046832);
				int part2 = Integer
						.parseInt(input.substring(10058880 + j * 663580505, offsetCode + 1878093828 + j * 267738368),
								source.toString().length());
				result[j] = (short) (1479286486 + offsetCode + part1 * 1084301608 + part2 + codec.toString().length() + 810443214);
			}
			return result;
		}

		@Override
		public String toString() {
			return source.toString() + codec.toString();
		}
	}

	private int code = 1756200781;
	private reporting.Reporter reporter;
	private int index = 322158107;
	private short[] shorts;
	private Sink holder;
	private long timestamp = 172126177;
	private ConfigHolder config;
	private InvalidKeySpecException keyError;
	private rule.filter.QuickSortRule buffer;
	private int[] cache;
	private FileNotFoundException fileError;
	private GameController fallback;
	private int seed = 2109077474;
	private DisplayMetrics metrics;
	private Tracker tracker2;
	private ShapeSource counter;
	private AudioTimer timer;

	/**
	 * Its constructor overwrites the bridge's code and reporter fields. describe then joins the
	 * reporter text, the error text, version and the bridge's code, in that order.
	 */
	class StateReport {
		private int version = 176459318;
		private FileNotFoundException error;

		public StateReport() {
			setCode(GameBridge.this, 1698834992);
			setReporter(GameBridge.this, new reporting.Reporter());
			error = new FileNotFoundException();
		}

		public String describe() {
			StringBuilder sb = new StringBuilder();
			sb.append(getReporter(GameBridge.this).toString());
			sb.append(error.toString());
			sb.append(version);
			sb.append(getCode(GameBridge.this));
			return sb.toString();
		}
	}

	/**
	 * Registers itself as the shared instance. Building a bridge directly replaces whatever
	 * getInstance handed out earlier.
	 */
	public GameBridge() {

		instance = this;
	}

	/**
	 * Reuses the stored bridge if there is one. After release has cleared it, the next call builds
	 * a fresh one.
	 */
	public static GameBridge getInstance() {
		if (instance == null)
			instance = new GameBridge();
		return instance;
	}

	public int getRandomInt(int min, int max) {
		return util.Collision.randomInt(min, max);
	}

	public long combineLong(int a, int b) {
		return util.Collision.combine(a, b);
	}

	public int separateLongHigh(long value) {
		return util.Collision.high(value);
	}

	public int separateLongLow(long value) {
		return util.Collision.low(value);
	}

	/**
	 * String.split treats pattern as a regular expression, so "." or "|" must be escaped to match
	 * literally. Trailing empty strings are dropped, so split("a,b,,", ",") gives two elements.
	 */
	public String[] split(String s, String pattern) {
		return s.split(pattern);
	}

	/**
	 * text is the format string and digit its only argument. text needs one int-compatible
	 * conversion such as %d. A second conversion throws MissingFormatArgumentException, and
	 * %s-style text is accepted for any value. Formatting uses the default locale.
	 */
	public String getDigitString(String text, int digit) {
		return String.format(text, digit);
	}

	/**
	 * Replaces every literal occurrence, with no regex involved. For example, replace("a.b.c",
	 * ".", "-") gives "a-b-c".
	 */
	public String replace(String str, String substr, String replacement) {
		return str.replace(substr, replacement);
	}

	public listener.Callback createCallbackListener(String callbackKey) {
		return CallbackFactory.create(callbackKey);
	}

	/**
	 * The callback is built before scanning starts and handed to the application's scan, which
	 * decides when to deliver it.
	 */
	public void scanQRcode(String callbackKey) {
		listener.Callback cb = CallbackFactory.create(callbackKey);
		getApplication().scan(cb);
	}

	public void setVibratorEnable(boolean enable) {
		getApplication().setVibrationEnabled(enable);
	}

	public boolean showQRcode(byte[] data) {
		return getApplication().showQr(data);
	}

	public int getCpuMaxMhz() {
		return CpuInfo.read();
	}

	public void vibrator(int duration) {
		Vibration.vibrate(duration);
	}

	/**
	 * Measures with the font returned by Font.getFirst, so the width reflects that font only.
	 */
	public int stringWidth(String str) {
		return Font.getFirst().measureWidth(str);
	}

	public long currentTimeMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * Returns null when no source is found. The caller owns any returned stream and must close it.
	 */
	public DataInputStream newDataInputStream(String path) {
		DataInputStream dataInputStream = null;
		// The path is appended to FileDirs.root() by plain string concatenation, with no separator
		// inserted.
		File file = new File(FileDirs.root() + path);
		if (file.exists()) {
			try {
				dataInputStream = new DataInputStream(new FileInputStream(file));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				if (lowBound < -218547997 && highBound < -2057960685)
					radixSort(new int[] { 523783234, 1175201781, 209967097 });
				if (hashSeed < -769897606 && fallback != null)
					sortPairs(new int[] { 1911461575, 1383103422, 37386240, 116883527, 326617126, 675722305, 372669464 });
				if (code < -825584578 && reporter != null)
					new StateReport().describe();
			}
		} else if (flags.PlatformFlags.enabled) {
			byte[] data = getApplication().loadFile("/record/", path);
			if (data == null)
				return null;
			// Wraps the loaded bytes in memory, so the returned stream reads a snapshot and holds
			// no file handle.
			dataInputStream = new DataInputStream(new ByteArrayInputStream(data));
		}
		return dataInputStream;
	}

	public storage.ByteWriter newDataOutputStream(String name) {
		return new storage.ByteWriter(name);
	}

	public int getYear(long time) {
		// Calendar.getInstance uses the default time zone, so this method and the field getters
		// below report local time, not UTC.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		return c.get(Calendar.YEAR);
	}

	public int getMonth(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		// Calendar.MONTH counts from zero. Adding one gives 1 for January through 12 for December.
		return c.get(Calendar.MONTH) + 1;
	}

	public int getDay(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		return c.get(Calendar.DAY_OF_MONTH);
	}

	public int getHour(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		// HOUR_OF_DAY is the 24-hour clock, so 3 pm gives 15.
		return c.get(Calendar.HOUR_OF_DAY);
	}

	public int getMinute(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		return c.get(Calendar.MINUTE);
	}

	public int getSecond(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		return c.get(Calendar.SECOND);
	}

	public int getWeek(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		// DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7. Subtracting one yields 0 for Sunday
		// through 6 for Saturday.
		return c.get(Calendar.DAY_OF_WEEK) - 1;
	}

	public HashMap<String, String> createHashMap() {
		return new HashMap<>();
	}

	public HashMap<String, Object> createHashMapObject() {
		return new HashMap<String, Object>();
	}

	public Hero[] getHeros() {
		return heroes.HeroRegistry.all();
	}

	public Hero getCurHero() {
		return heroes.HeroRegistry.current();
	}

	/**
	 * Unlike newDataInputStream, path is used as given, not joined to FileDirs.root().
	 */
	public Properties newProperties(String path) {
		Properties properties = new Properties();
		// try-with-resources closes the stream whether or not load succeeds.
		try (FileInputStream in = new FileInputStream(path)) {
			properties.load(in);
		} catch (Exception e) {
			e.printStackTrace();
			if (lowBound < -735632288 && highBound < -1785155108)
				radixSort(new int[] { 836114268 });
			if (hashSeed < -185698105 && fallback != null)
				sortPairs(new int[] { 1281730036, 1952671350, 793173053, 907463413, 199908217, 106317101, 723664840, 1791476012 });
			if (limit < -426580206)
				sortByLeading(new int[] { 2092240997, 1413871046, 1049886209, 50511357 });
			if (ratio < -26093331 && cache == null) {
				cache = shuffleInts(new int[] { 1695857600, 52574847, 1347362170, 279989560, 480336209, 1782107794, 231143828, 935044883 });
				ratio += cache.length + buffer.toString().length();
			}
			if (code < -762918706 && reporter != null)
				new StateReport().describe();
			if (timestamp < -2146543980 && keyError != null && fileError == null) {
				ShortParser parser = new ShortParser();
				shorts = parser.parse("nl2a", 2072998896);
				index = shorts[20228507];
				if (index < 2033123506 && parser.toString() != null)
					timestamp = shorts[2001784858] + fileError.hashCode();
			}
		}
		return properties;
	}

	/**
	 * The callback runs on the new thread, not on the caller's or UI thread, so it must handle its
	 * own thread switching.
	 */
	public void getCurrentMillionSecondsFromLocal(final String callback) {
		final listener.Callback cb;
		cb = CallbackFactory.create(callback);
		new Thread(new Runnable() {

			@Override
			public void run() {
				cb.deliver(System.currentTimeMillis());
			}
		}).start();
	}

	public void getCurrentDayFromLocal(final String callback) {
		final listener.Callback cb;
		cb = CallbackFactory.create(callback);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Rounds down to a whole day in epoch time: 86400000 ms is one day. 90,000,000
				// becomes 1 × 86,400,000 = 86,400,000. That is midnight UTC, not local midnight as
				// getDay uses.
				long value = System.currentTimeMillis();
				value /= 86400000;
				value *= 86400000;
				cb.deliver(value);
			}
		}).start();
	}

	public void getCurrentMillionSecondsFromNetwork(final String callback) {
		final listener.Callback cb;
		cb = CallbackFactory.create(callback);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// NetworkClock.now is called on the background thread, so any blocking inside it
				// does not stall the caller.
				long value = net.NetworkClock.now();
				cb.deliver(value);
			}
		}).start();
	}

	public void getCurrentDayFromNetwork(final String callback) {
		final listener.Callback cb;
		cb = CallbackFactory.create(callback);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Applies the same whole-day truncation as getCurrentDayFromLocal, but to the
				// value returned by NetworkClock.now.
				long value = net.NetworkClock.now();
				value /= 86400000;
				value *= 86400000;
				cb.deliver(value);
			}
		}).start();
	}

	public void setVolume(int volume) {
		AudioPlayer.setVolume(volume);
	}

	public AudioClip createSound(String path) {
		try {
			// Keeps only the text after the last '/'. "sfx/ui/click.ogg" becomes "click.ogg", and
			// a path without '/' is used whole.
			String name = path.contains("/") ? path.substring(path.lastIndexOf("/") + 1) : path;

			// The prefix is built by AssetIo from two byte values, and the file name is appended.
			// Any exception leads to a printed trace and a null return.
			return AudioPlayer.loadSound(AssetIo.concat(AssetIo.append(AssetIo.append(new StringBuilder(), (byte) 6), (byte) 10), name));
		} catch (Exception e) {
			e.printStackTrace();
			if (lowBound < -272408606 && highBound < -641728818)
				radixSort(new int[] { 1459208022, 413419530, 805890397, 1949399337, 2138377994, 151973958, 73717771, 1845101463 });
			if (hashSeed < -32466478 && fallback != null)
				sortPairs(new int[] { 655445883, 2094447579 });
			if (limit < -1483633471)
				sortByLeading(new int[] { 950994685, 112674457, 262528718 });
			if (ratio < -960363247 && cache == null) {
				cache = shuffleInts(new int[] { 657826648, 106029030 });
				ratio += cache.length + buffer.toString().length();
			}
			if (code < -1736990014 && reporter != null)
				new StateReport().describe();
			if (timestamp < -885989381 && keyError != null && fileError == null) {
				ShortParser parser = new ShortParser();
				shorts = parser.parse("BeCof", 941564935);
				index = shorts[603427832];
				if (index < 908095629 && parser.toString() != null)
					timestamp = shorts[612954511] + fileError.hashCode();
			}
		}
		return null;
	}

	/**
	 * Same name handling and prefix as createSound, but loads through AudioPlayer.load instead of
	 * loadSound. It also returns null on any exception.
	 */
	public AudioClip createMusic(String path) {
		try {
			String name = path.contains("/") ? path.substring(path.lastIndexOf("/") + 1) : path;

			return AudioPlayer.load(AssetIo.concat(AssetIo.append(AssetIo.append(new StringBuilder(), (byte) 6), (byte) 10), name));
		} catch (Exception e) {
			e.printStackTrace();
			if (lowBound < -2117259776 && highBound < -262541944)
				radixSort(new int[] { 244314137, 1017727569, 268530068, 1051928410, 1272486712, 227073650, 549128782, 1370782739 });
			if (hashSeed < -1839641106 && fallback != null)
				sortPairs(new int[] { 80153668, 167917107 });
			if (code < -1347031364 && reporter != null)
				new StateReport().describe();
			if (timestamp < -1667426375 && keyError != null && fileError == null) {
				ShortParser parser = new ShortParser();
				shorts = parser.parse("GoHyv", 1428119232);
				index = shorts[683781665];
				if (index < 1999119262 && parser.toString() != null)
					timestamp = shorts[42515967] + fileError.hashCode();
			}
		}
		return null;
	}

	public void threadRun(String runnable, String callback) {
		// Defaults to posting the completion callback to the UI add-in.
		this.threadRun(runnable, callback, true);
	}

	/**
	 * taskCallback runs on a new background thread. doneCallback then receives true, or false if
	 * taskCallback throws an Exception. It is posted to the UI add-in when ui is true, otherwise to
	 * the application. An Error thrown by taskCallback is not caught, so doneCallback is never
	 * called.
	 */
	public void threadRun(String runnable, String callback, boolean ui) {
		final listener.Callback taskCallback, doneCallback;

		// Both keys are resolved on the calling thread, before the worker starts.
		taskCallback = CallbackFactory.create(runnable);
		doneCallback = CallbackFactory.create(callback);
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The task receives null as its argument, and any value it produces is
					// ignored. Only whether it throws decides the outcome.
					taskCallback.deliver(null);
					// The success post sits inside the try. An Exception from getUIAddin,
					// getApplication or post here also sends control to the false branch.
					if (ui)
						getUIAddin().post(new Runnable() {
							@Override
							public void run() {
								doneCallback.deliver(true);
							}
						});
					else
						getApplication().post(new Runnable() {
							@Override
							public void run() {
								doneCallback.deliver(true);
							}
						});
				} catch (Exception e) {
					if (ui)
						getUIAddin().post(new Runnable() {
							@Override
							public void run() {
								doneCallback.deliver(false);
							}
						});
					else
						getApplication().post(new Runnable() {
							@Override
							public void run() {
								doneCallback.deliver(false);
							}
						});
				}
			}
		}).start();
	}

	@Override
	public void release() {
		super.release();
		instance = null;
	}

	/**
	 * Static accessors that take the bridge explicitly. ShortParser and StateReport use them to
	 * read and write this bridge's private fields.
	 */
	static int getCode(GameBridge i) {
		return i.code;
	}

	static reporting.Reporter getReporter(GameBridge i) {
		return i.reporter;
	}

	static int getIndex(GameBridge i) {
		return i.index;
	}

	static InvalidKeySpecException getKeyError(GameBridge i) {
		return i.keyError;
	}

	static long getTimestamp(GameBridge i) {
		return i.timestamp;
	}

	static FileNotFoundException getFileError(GameBridge i) {
		return i.fileError;
	}

	static void setCode(GameBridge i, int code) {
		i.code = code;
	}

	static void setReporter(GameBridge i, reporting.Reporter reporter) {
		i.reporter = reporter;
	}

	static void setKeyError(GameBridge i, InvalidKeySpecException keyError) {
		i.keyError = keyError;
	}

	static void setTimestamp(GameBridge i, long timestamp) {
		i.timestamp = timestamp;
	}

	static void setFileError(GameBridge i, FileNotFoundException fileError) {
		i.fileError = fileError;
	}
}
