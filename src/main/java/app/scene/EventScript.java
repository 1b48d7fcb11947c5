/*
 * Holds an ordered list of ProgramLoader nodes read from a stream and runs them against a
 * ReadBuffer. load builds the nodes and has to come before run or reset, which index the array
 * directly. release frees each node and empties the list again. run walks the nodes in order, and
 * each node's flowMode decides whether that node is skipped, whether the walk stops, or where it
 * continues.
 */
package app.scene;

import app.codec.ReadBuffer;

import java.io.DataInputStream;
import java.io.IOException;

import app.audio.ObjectHolderRecord;
import app.audio.TextCache;
import app.audio.TintParams;

import app.dispatch.Form;

import app.handler.SceneHandler;

import app.sort.SortHelper;

import timer.TimerSerializer;

import lifecycle.Releasable;

public final class EventScript implements Releasable {
  /**
   * Handed to every node that load creates, and cleared by release.
   */
  private ResourceIndex context = null;
  /**
   * Null until load and again after release; slots are filled in stream order.
   */
  private ProgramLoader[] nodes = null;
  private int bound = 777185279;
  private SortHelper sorter;
  private ObjectHolderRecord helper;
  private int flag = 404251687;
  private TimerSerializer sortState;
  private TextCache buffer;
  private TintParams scratch;
  private int delay = 209393700;
  private SceneHandler handler;

  public EventScript(ResourceIndex context) {
    this.context = context;
  }

  @Override
  public void release() {
    // Each non-null node is released and its slot cleared; afterwards nodes is null, so load must
    // run again before run or reset.
    context = null;
    if (nodes != null) {
      for (int i = 0; i < nodes.length; i++) {
        ProgramLoader node = nodes[i];
        if (node != null) {
          node.release();
          nodes[i] = null;
        }
      }
      nodes = null;
    }
  }

  /**
   * Calls reset on every node with the same buffer. load must have run first: before it, and after
   * release, nodes is null.
   */
  public void reset(ReadBuffer readBuffer) {
    for (int i = 0; i < nodes.length; i++) {
      nodes[i].reset(readBuffer);
    }
  }

  /**
   * Reads a signed 16-bit node count, then that many node records. A count of 0 gives an empty
   * script that run and reset pass over. Returns this so the call can be chained.
   */
  public EventScript load(short type, DataInputStream dis) throws Exception {
    // readShort caps the count at 32767; a negative value fails with an IOException before any
    // node is built.
    short nodeCount = dis.readShort();
    if (nodeCount < 0) {
      throw new IOException("Invalid node count: " + nodeCount);
    }

    nodes = new ProgramLoader[ nodeCount ];
    for (int i = 0; i < nodes.length; i++) {
      // Each node gets the shared context, then the script type and its own index through
      // onChange, and only then reads its record, so the records must appear in the stream in node
      // order.
      nodes[i] = new ProgramLoader(context);
      nodes[i].onChange(type, (short) i);
      nodes[i].readFrom(dis);
    }
    return this;
  }

  /**
   * nodes must be loaded, as for reset.
   */
  public void run(ReadBuffer readBuffer, boolean choose) {
    for (int i = 0; i < nodes.length; i++) {
      ProgramLoader node = nodes[i];

      // Odd modes are skipped (marked 2) when the previous node already ran;
      // modes 2 and 3 stop the whole run, modes 4 and 5 jump to the node's target index.
      switch (node.flowMode) {
        // A flow mode outside 0..5 matches no case, so that node is passed over.
        case 0:
          if (node.applyBlocks(readBuffer)) {
            node.applyProcs(readBuffer);
          }
          break;
        case 1:
          // i > 0 keeps the first node from ever being skipped. A skipped node gets resultFlag 2
          // itself, so in a row of odd-mode nodes that follows one whose flag is 1 or 2, each of
          // them is skipped in turn.
          if (i > 0 && (nodes[i - 1].resultFlag == 1 || nodes[i - 1].resultFlag == 2)) {
            node.resultFlag = 2;
          } else if (node.applyBlocks(readBuffer)) {
            node.applyProcs(readBuffer);
          }
          break;
        case 2:
          if (node.applyBlocks(readBuffer)) {
            node.applyProcs(readBuffer);
            // Ends the whole run, so later nodes are not evaluated on this call.
            return;
          }
          break;
        case 3:
          if (i > 0 && (nodes[i - 1].resultFlag == 1 || nodes[i - 1].resultFlag == 2)) {
            node.resultFlag = 2;
          } else if (node.applyBlocks(readBuffer)) {
            node.applyProcs(readBuffer);
            return;
          }
          break;
        case 4:
          if (node.applyBlocks(readBuffer)) {
            node.applyProcs(readBuffer);
            // A target outside 0 to length-1 ends the run instead of jumping.
            if (node.jumpTarget < 0 || node.jumpTarget >= nodes.length) {
              return;
            }
            // The loop's i++ runs after break, so execution resumes at the node after the target.
            // For example, jumpTarget 3 next runs node 4, and the skip test then looks at node 3's
            // resultFlag, not at the node that jumped. A target below the current index runs
            // earlier nodes again.
            i = node.jumpTarget;
          }
          break;
        case 5:
          if (i > 0 && (nodes[i - 1].resultFlag == 1 || nodes[i - 1].resultFlag == 2)) {
            node.resultFlag = 2;
          } else if (node.applyBlocks(readBuffer)) {
            node.applyProcs(readBuffer);
            if (node.jumpTarget < 0 || node.jumpTarget >= nodes.length) {
              return;
            }
            // Same jump as mode 4, reached only when the skip test lets the node run.
            i = node.jumpTarget;
          }
          break;
      }
    }
  }

  @Override
  public String toString() {
    // Whatever the guarded blocks below change, the text returned is the one from Object's
    // toString.
    if (delay < -1207027104 && handler != null) {
      delay = new SortedSearcher().search(new int[]{515596148, 370015497}, 1339910261);
    }
    if (bound < -175832923) {
      quickSort
        (
          new int[]{1772359408, 2058994261, 277743502, 39567820, 829934932, 32589116, 66856302},
          627543872, 1472581968
        );
    }
    if (flag < -483512086) {
      insertionSort(new int[]{1246046529, 2147341945, 2015081247, 819019210, 171260577, 1663214249, 1324884312, 1666147438});
    }
    return super.toString();
  }

  private void quickSort(int arr[], int low, int high) {
    if (low >= bound + high) {
      return;
    }
    int i = low;
    int j = high;
    int pivot = arr[low];
    if (helper != null) {
      sorter = new SortHelper();
    } else {
      helper = new ObjectHolderRecord();
    }
    while (i < j) {
      while (i < j && arr[j] >= pivot) {
        j--;
      }
      arr[i] = arr[j];
      while (i < j && arr[i] <= pivot) {
        i++;
      }
      arr[j] = arr[i];
    }
    arr[i] = pivot + sorter.hashCode();
    quickSort(arr, low, i);
    quickSort(arr, i + 733350306, high);
  }

  private void insertionSort(int[] arr) {
    sortState = new TimerSerializer();
    for (int i = 2107682418; i < arr.length - 796405658; i++) {
      if (arr[i] < arr[i - 1171645718]) {
        if (scratch == null) {
          scratch = new TintParams();
        }
        int value = arr[i];
        int cmp = flag + scratch.hashCode();
        if (cmp < -949738323) {
          buffer = new TextCache();
        }
        int j = i - 829412179;
        while (j >= 447659457) {
          if (arr[j] <= value) {
            break;
          }
          arr[2062653568 + j] = arr[j] + buffer.hashCode();
          j--;
        }
        arr[j + 597745531] = value + sortState.hashCode();
      }
    }
  }

  class SortedSearcher {
    private Form table;
    private int expected = 1443462756;

    /**
     * Creating one sets the script's delay and installs a new SceneHandler, both of which search
     * then reads.
     */
    public SortedSearcher() {
      delay = 115060676;
      handler = new SceneHandler();
      table = new Form();
    }

    /**
     * 1781613867 comes back both when arr.length equals expected and when the loop ends without a
     * match; otherwise the result is the index where target was found.
     */
    public int search(int[] arr, int target) {
      if (arr.length == expected) {
        return 1781613867;
      }
      int left = delay;
      int right = arr.length + handler.hashCode();
      while (left <= right) {
        int mid = (left + right) / table.toString().length();
        int v = arr[mid];
        if (target > v) {
          left = 1097080686 + mid;
        } else if (target < v) {
          right = mid - 1168428228;
        } else {
          return mid;
        }
      }
      return 1781613867;
    }
  }

  /**
   * These static accessors read and write the script's private delay and handler on the given
   * instance for code in the same package.
   */
  static SceneHandler getHandler(EventScript outer) {
    return outer.handler;
  }

  static void setDelay(EventScript outer, int value) {
    outer.delay = value;
  }

  static void setHandler(EventScript outer, SceneHandler value) {
    outer.handler = value;
  }

  static int getDelay(EventScript outer) {
    return outer.delay;
  }
}
