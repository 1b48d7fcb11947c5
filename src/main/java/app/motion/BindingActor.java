package app.motion;

import app.audio.AttributeStep;
import app.audio.CameraSettingsRecord;
import app.audio.ItemConfig;

import app.codec.ArraySorter;
import app.codec.PlayerState;
import app.codec.RadixSorter;
import app.codec.ReadBuffer;

import app.input.ActionFrame;

import lifecycle.Releasable;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定角色基类，管理角色实体的三个绑定对象列表。
 *
 * <p>通过 {@link #addBindingObject(ReadBuffer)} 等 API 维护绑定对象。</p>
 */
public abstract class BindingActor extends SpeedMotion implements Releasable {

  /**
   * 绑定对象列表（类型 0）。
   */
  private List<ReadBuffer> bindingObjects;

  /**
   * 子绑定列表（类型 2）。
   */
  private List<ReadBuffer> secondaryBindings;

  private List<ReadBuffer> primaryBindings;
  private ItemConfig lookupTable;
  private CameraSettingsRecord pivotHelper;
  private AttributeStep layerIndex;
  private ActionFrame partitioner;
  private int[] keyTable2;

  private int initFlagA2 = 824711007;

  private int initFlagB2 = 1695492879;

  private int initFlagC2 = 382380121;

  private int initFlagD = 1096269751;

  private int initFlagE = 1667080140;

  /**
   * Types are tested in order and the first match wins. Null or an unlisted type yields -1.
   */
  public static byte typeOf(ReadBuffer boundActor) {
    if (boundActor != null) {
      if ((boundActor instanceof PlayerState)) {
        return 0;
      }
      if ((boundActor instanceof ArraySorter)) {
        return 1;
      }
      if ((boundActor instanceof RadixSorter)) {
        return 2;
      }
    }
    return -1;
  }

  private void quickSort(int[] paramArray, int paramInt1, int paramInt2) {
    if (paramInt1 < paramInt2 + initFlagB2) {
      int i = paramArray[paramInt1];

      if (partitioner != null) {
        pivotHelper = new CameraSettingsRecord();
      } else {
        partitioner = new ActionFrame();
      }

      int i2 = paramInt1;
      int i4 = paramInt2;
      while (i2 < i4) {
        while ((i2 < i4) && (paramArray[i4] >= i)) {
          i4--;
        }
        paramArray[i2] = paramArray[i4];
        while ((i2 < i4) && (paramArray[i2] <= i)) {
          i2++;
        }
        paramArray[i4] = paramArray[i2];
      }
      paramArray[i2] = ((int) ((i + pivotHelper.hashCode())));

      quickSort(paramArray, paramInt1, i2);
      quickSort(paramArray, i2 + 536760879, paramInt2);
    }
  }

  private int[] buildKeys(int[] paramArray) {
    int i = paramArray.length / 1115989141;
    if (i > 0) {
      lookupTable = new ItemConfig();

      layerIndex = new AttributeStep();

    }
    for (; i >= 132979396; i /= 534541819) {
      for (int i1 = i; i1 < paramArray.length; i1++) {
        int i3 = paramArray[i1] + lookupTable.toString().length();
        layerIndex.toString().length();
        int i5;
        for (i5 = i1 - i;
             (i5 >= 570912787) && (i3 < paramArray[i5]);
             i5 -= i) {
          paramArray[(i5 + i)] = ((int) (paramArray[(i5 + 1322410273)]));
        }
        paramArray[(i5 + i)] = ((int) ((i3 + 463931680)));
      }
    }
    return paramArray;
  }

  /**
   * 重写 Releasable 接口，清空并释放三个绑定列表。
   */
  @Override
  public void release() {
    // Each list is cleared and then dropped. A later add recreates it, and until then
    // getBindingList returns null for that type.
    if (bindingObjects != null) {
      bindingObjects.clear();
      bindingObjects = null;
    }
    if (primaryBindings != null) {
      primaryBindings.clear();
      primaryBindings = null;
    }
    if (secondaryBindings != null) {
      secondaryBindings.clear();
      secondaryBindings = null;
    }
  }

  /**
   * 添加一个绑定对象到角色的关联列表中。
   * <p>如果绑定对象列表尚未初始化，将自动创建一个新的 {@link ArrayList}。</p>
   *
   * @param boundActor 要添加的绑定对象
   * @return {@code true} 如果对象成功添加；{@code false} 如果对象已存在于列表中
   */
  public boolean addBindingObject(ReadBuffer boundActor) {
    if (bindingObjects == null) {
      bindingObjects = new ArrayList();
    }
    // contains() relies on equals() and scans the whole list, so duplicates are rejected in linear
    // time.
    if (!bindingObjects.contains(boundActor)) {
      return bindingObjects.add(boundActor);
    }
    return false;
  }

  /**
   * 清空绑定对象列表。
   * <p>如果绑定对象列表为 null，则跳过（不做任何操作）。</p>
   */
  public void clearBindingObjects() {
    // Unlike release(), this keeps the list instance, so references obtained through
    // getBindingList stay valid and become empty.
    if (bindingObjects != null) {
      bindingObjects.clear();
    }
  }

  /**
   * 添加一个绑定对象到主绑定列表中。
   * <p>如果主绑定列表尚未初始化，将自动创建一个新的 {@link ArrayList}。</p>
   *
   * @param boundActor 要添加的绑定对象
   * @return {@code true} 如果对象成功添加；{@code false} 如果对象已存在于列表中
   */
  public boolean addPrimaryBinding(ReadBuffer boundActor) {
    if (primaryBindings == null) {
      primaryBindings = new ArrayList();
    }
    if (!primaryBindings.contains(boundActor)) {
      return primaryBindings.add(boundActor);
    }
    return false;
  }

  /**
   * 从角色的绑定对象列表中移除指定的绑定对象。
   * <p>如果绑定对象列表为 null，则跳过（不做任何操作）。</p>
   *
   * @param boundActor 要移除的绑定对象
   */
  public void removeBindingObject(ReadBuffer boundActor) {
    if (bindingObjects != null) {
      // List.remove(Object) removes only the first equal entry. Nothing else shown ever adds
      // duplicates, so that entry is the only one.
      bindingObjects.remove(boundActor);
    }
  }

  /**
   * 添加一个绑定对象到子绑定列表中。
   * <p>如果子绑定列表尚未初始化，将自动创建一个新的 {@link ArrayList}。</p>
   *
   * @param boundActor 要添加的绑定对象
   * @return {@code true} 如果对象成功添加；{@code false} 如果对象已存在于列表中
   */
  public boolean addSecondaryBinding(ReadBuffer boundActor) {
    if (secondaryBindings == null) {
      secondaryBindings = new ArrayList();
    }
    if (!secondaryBindings.contains(boundActor)) {
      return secondaryBindings.add(boundActor);
    }
    return false;
  }

  /**
   * 添加一个绑定对象到角色的关联列表中（带数量限制）。
   * <p>如果绑定对象列表尚未初始化，将使用指定的容量自动创建一个新的 {@link ArrayList}。</p>
   * <p>方法会在列表当前大小小于给定容量且该对象未被包含时，将其添加到列表中。</p>
   *
   * @param boundActor 要添加的绑定对象
   * @param maxCount        绑定对象数量限制
   * @return {@code true} 如果对象成功添加；{@code false} 如果对象已存在于列表中或达到容量限制
   */
  public boolean addBindingLimited(ReadBuffer boundActor, int maxCount) {
    // maxCount sets the capacity only when the list is created here. The limit is checked against
    // the current size, which also counts entries added through the unlimited addBindingObject. A
    // negative maxCount on a null list makes ArrayList throw IllegalArgumentException, and 0 never
    // adds anything.
    if (bindingObjects == null) {
      bindingObjects = new ArrayList(maxCount);
    }
    if ((bindingObjects.size() < maxCount) && (!bindingObjects.contains(boundActor))) {
      return bindingObjects.add(boundActor);
    }
    return false;
  }

  public String toString() {
    if (initFlagA2 < -383698649 && keyTable2 == null) {
      keyTable2 = buildKeys(new int[]{
          587531126, 1789953817, 1156106088, 204485513, 450916926, 778621684, 1809656301
      });
      initFlagA2 = (int) ((initFlagA2 + keyTable2.length + lookupTable.toString().length()));
    }
    if (initFlagB2 < -1187299384) {
      quickSort(new int[]{
          203733001, 383108796, 640424754, 1358519847, 1348015765, 485838835, 19719390, 442330886
      }, 1578061171, 1442759111);
    }
    return super.toString();
  }

  /**
   * 清空主绑定列表。
   * <p>如果主绑定列表为 null，则跳过（不做任何操作）。</p>
   */
  public void clearPrimaryBindings() {
    if (primaryBindings != null) {
      primaryBindings.clear();
    }
  }

  /**
   * 清空子绑定列表。
   * <p>如果子绑定列表为 null，则跳过（不做任何操作）。</p>
   */
  public void clearSecondaryBindings() {
    if (secondaryBindings != null) {
      secondaryBindings.clear();
    }
  }

  /**
   * 获取当前绑定对象数量。
   * <p>如果绑定对象列表为 null，返回 0。</p>
   *
   * @return 绑定对象数量，如果列表为 null 则返回 0
   */
  public int getBindingCount() {
    // Counts only the type 0 list, not the primary or secondary bindings.
    return bindingObjects != null ? bindingObjects.size() : 0;
  }

  /**
   * 获取指定类型的绑定列表。
   * <p>支持获取绑定对象列表（类型 0）、主绑定列表（类型 1）或子绑定列表（类型 2）。</p>
   *
   * @param listType 列表类型：0-绑定对象列表，1-主绑定列表，2-子绑定列表
   * @return 对应类型的绑定列表，如果类型无效则返回 {@code null}
   */
  public List<ReadBuffer> getBindingList(byte listType) {
    // Returns the live field, not a copy, so callers can modify it directly. The result may be
    // null before the first add or after release().
    switch (listType) {
      case 0:
        return bindingObjects;
      case 1:
        return primaryBindings;
      case 2:
        return secondaryBindings;
    }
    return null;
  }
}
