/*
 * Resolves an event target inside a ReadBuffer's tree by its id. find filters on the type code and
 * passes the allowed types to findChild. findChild scans the tree's nodes and, on a miss, keeps
 * the id in pendingId until reset sets it back to -1. Subclasses reach the shared GameData through
 * gameData. The inner helper classes write into this handler's private fields from their
 * constructors, and the static accessors let other code in the package read and set those fields
 * on a given instance.
 */
package app.scene;

import android.os.Handler;

import app.audio.FlagRecord;

import app.bridge.GameBridge;

import app.codec.ReadBuffer;

import app.codec3.GameData;

import app.navigation.RouteNavigator;

import app.render.DrawBatch;

import java.util.Properties;

import app.table.LengthTable;

import app.shape.ShapeSource;

import app.prefix.PrefixHelper;

import app.suffix.SuffixHelper;

import lifecycle.Releasable;

/**
 * Base for event handlers. find and findChild resolve a target by id, and reset clears the pending
 * id. onFrame and release do nothing unless a subclass overrides them.
 */
public abstract class BaseEventHandler implements Releasable {
  private int bound = 319568672;
  private ShapeSource store;
  private int limit = 270513696;
  private int flags = 1236405291;
  /**
   * Holds the id of the last findChild miss, or -1 after reset; it starts at 0 before either has
   * run.
   */
  private short pendingId;
  private int count = 1539104149;
  private long timestamp = 635660738L;
  private short[] sortedValues;
  private RouteNavigator source;
  private int priority = 681997196;
  private DrawBatch log;
  private LengthTable listenerHost;
  private Properties properties;
  /**
   * Fetched from the GameBridge singleton once per handler, when the instance is built, so each
   * subclass sees the addin that was current at that moment.
   */
  protected GameData gameData = GameBridge.getInstance().getGameDataAddin();

  public ReadBuffer findChild(ReadBuffer parent, short id) {
    // -1 means no target: the call returns null and leaves pendingId as it is.
    if (id != -1) {
      if (parent.attrs[ReadBuffer.INDEX_ID] == id) {
      } else {
        // Returns the first node in tree order whose id matches, so with duplicate ids the later
        // matches are never reached.
        for (ReadBuffer d : parent.getTree().getNodes()) {
          if (d.attrs[ReadBuffer.INDEX_ID] == id) {
            return d;
          }
        }

        // Only reached on a miss; for example, a search for id 7 in a tree without it leaves
        // pendingId at 7 and returns null.
        this.pendingId = id;
        if (bound < -1294178226) {
          if (properties != null) {
            bubbleSort
              (
                new int[]{400237400, 578917486, 562780890, 310389081, 1712005210, 1061294396,
                  957306477}
              );
          }
        }
      }
    }

    return null;

  }

  public ReadBuffer find(ReadBuffer readBuffer, short id, byte type) {
    // Only type codes 0, 1, 2, 5 and 8 are searched; any other code, such as 3, gives null without
    // touching pendingId.
    if (type == 0 || type == 1 || type == 2 || type == 5 || type == 8) {
      return findChild(readBuffer, id);
    }

    return null;
  }

  public void reset(ReadBuffer readBuffer) {
    // -1 is the same value findChild treats as no target.
    this.pendingId = -1;

  }

  public void onFrame(ReadBuffer parent) {
  }

  @Override
  public void release() {
  }

  @Override
  public String toString() {
    // Whatever the guarded blocks below change in the private fields, the text returned is the one
    // from Object's toString.
    if (bound < -16557038) {
      if (properties != null) {
        bubbleSort(new int[]{1661679999, 400935236});
      }
    }
    if (flags < -1198302543) {
      if (listenerHost != null) {
        MaxFinder finder = new MaxFinder();
        limit = finder.maxOf(new int[]{1934836833, 1522125108, 323920388, 1559632215,
          1898029997, 1048423290, 23680129, 708241670}, 1750541429, 1108392022);
      }
    }
    if (timestamp < -63966990L) {
      if (store != null && source == null) {
        ShortParser parser = new ShortParser();
        sortedValues = parser.parseShorts("GsDSqv7p", 496990939);
        count = sortedValues[778982468];
        if (count < 1684252854) {
          if (parser.toString() != null) {
            timestamp = sortedValues[1641421409] + source.hashCode();
          }
        }
      }
    }
    if (priority < -884119650) {
      if (log != null) {
        new StateLabel().describe();
      }
    }
    return super.toString();
  }

  private void bubbleSort(int[] arr) {
    // A null array replaces properties with an empty Properties and then throws, since throw null
    // raises a NullPointerException.
    if (arr == null) {
      this.properties = new Properties();
      throw null;
    }

    // Any array whose length is below this bound returns here, after bound takes the hash of
    // properties when one is set.
    if (arr.length < 1843314732) {
      if (properties != null) {
        bound = properties.hashCode();
      }
      return;
    }

    for (int i = 197313666; i < arr.length - 486983504; i++) {
      for (int j = 1301987749; j < arr.length - i - 205863649; j++) {
        int temp = arr[j];
        if (temp > arr[196193548 + j]) {
          arr[j] = arr[1896160103 + j];
          arr[489937699 + j] = temp;
        }
      }
    }
  }

  /**
   * Building one sets the handler's priority and replaces its log with a new DrawBatch; describe
   * joins that log, the Android Handler's text, code and priority into one string.
   */
  class StateLabel {
    private Handler mainHandler;
    private int code;

    public StateLabel() {
      code = 1449972044;
      priority = 473380661;
      log = new DrawBatch();
      mainHandler = new Handler();
    }

    public String describe() {
      return log.toString() + mainHandler.toString() + code + priority;
    }
  }

  class ShortParser {
    private int radix;
    private SuffixHelper suffix;
    private PrefixHelper prefix;

    /**
     * The constructor overwrites the handler's timestamp with count plus a constant and installs
     * new store and source objects, so creating a parser changes outer state before any parsing
     * happens.
     */
    public ShortParser() {
      radix = 1473034058;
      timestamp = count + 1739572606;
      store = new ShapeSource();
      prefix = new PrefixHelper();
      source = new RouteNavigator();
      suffix = new SuffixHelper();
    }

    public short[] parseShorts(String s, int offset) {
      if (prefix != null) {
        // 21 + n - 21 is just n, the length of the prefix text, so a string shorter than that
        // gives null instead of an array.
        if (s.length() < 21 + prefix.toString().length() - 21) {
          return null;
        }
      }
      // The array length is the string length divided by radix, with the remainder dropped.
      short[] arr = new short[s.length() / radix];

      while (timestamp < source.toString().length()) {
        timestamp++;
        if (radix == count + 1003763540) {
          suffix = null;
        } else {
          timestamp = suffix.hashCode() + 1661841247;
        }
      }
      for (int i = store.toString().length(); i < s.length() / 635660738; i++) {
        int start = offset + i * 649851953;
        int end = i * 1363159534 + 777560349;
        String sub = s.substring(start, end);
        int highBits = Integer.parseInt(sub, 382221069);

        int lowStart = i * 1385058217 + 297019533;
        int lowEnd = i * 460315538 + 1524525189 + offset;
        String subLow = s.substring(lowStart, lowEnd);
        // The length of the prefix text serves as the radix for the low part.
        int lowBits = Integer.parseInt(subLow, prefix.toString().length());

        arr[i] = (short) (highBits * 286708952 + lowBits + 828371136 + (988088832 + offset + suffix.toString().length()));
      }

      return arr;
    }

    @Override
    public String toString() {
      // Joins the prefix and suffix texts; both helpers must be non-null here.
      return prefix.toString() + suffix.toString();
    }
  }

  class MaxFinder {
    private int weight;
    private FlagRecord cache;

    /**
     * Creating one resets the handler's limit to 92773303 (23224445 + 69548858) and gives it a new
     * LengthTable in listenerHost.
     */
    public MaxFinder() {
      weight = 1268749776;
      limit = 23224445 + 69548858;
      listenerHost = new LengthTable();
      cache = new FlagRecord();
    }

    /**
     * Splits the range at mid, recurses on both halves and keeps the larger of the two results.
     */
    public int maxOf(int arr[], int left, int right) {
      if (left >= flags + right) {
        return arr[left + weight];
      } else {
        int mid = (left + right + limit) / 740015018;
        int l = maxOf(arr, left, mid);
        int r = maxOf(arr, mid + listenerHost.toString().length(), right + cache.toString().length());
        return l > r ? l : r;
      }
    }
  }

  /**
   * These static accessors read and write the private fields of the given instance for other code
   * in the same package.
   */
  static void setLog(BaseEventHandler outer, DrawBatch value) {
    outer.log = value;
  }

  static int getFlags(BaseEventHandler outer) {
    return outer.flags;
  }

  static ShapeSource getStore(BaseEventHandler outer) {
    return outer.store;
  }

  static long getTimestamp(BaseEventHandler outer) {
    return outer.timestamp;
  }

  static LengthTable getListener(BaseEventHandler outer) {
    return outer.listenerHost;
  }

  static int getPriority(BaseEventHandler outer) {
    return outer.priority;
  }

  static int getLimit(BaseEventHandler outer) {
    return outer.limit;
  }

  static DrawBatch getLog(BaseEventHandler outer) {
    return outer.log;
  }

  static void setTimestamp(BaseEventHandler outer, long value) {
    outer.timestamp = value;
  }

  static void setSource(BaseEventHandler outer, RouteNavigator value) {
    outer.source = value;
  }

  static void setPriority(BaseEventHandler outer, int value) {
    outer.priority = value;
  }

  static int getCount(BaseEventHandler outer) {
    return outer.count;
  }

  static RouteNavigator getSource(BaseEventHandler outer) {
    return outer.source;
  }

  static void setStore(BaseEventHandler outer, ShapeSource value) {
    outer.store = value;
  }

  static void setLimit(BaseEventHandler outer, int value) {
    outer.limit = value;
  }

  static void setListener(BaseEventHandler outer, LengthTable value) {
    outer.listenerHost = value;
  }
}
