package app.motion;

import app.bridge.GameBridge;

import app.codec2.Glyph;

import render.RendererCore;

import app.sorting.SortHelper;

import app.sprite2.TileLayer;

import scene.core.Scene;

/**
 * 命令演员基类，依据图元命令（Glyph）的命令值分发到场景与渲染器的相应操作。
 * <p>子类需实现 {@link #onCustomCommand()} 来处理命令 4。</p>
 */
public abstract class CommandActor extends ActorBase {

  private SortHelper sortHelper;

  private int initFlag = 2109223164;

  private void clearSecondaryCommand() {
    // The renderer is fetched again for every access, so the null check and the call may reach
    // different instances if GameBridge swaps renderers.
    if (getRenderer().overlayLayer != null) {
      getRenderer().overlayLayer.setEnabled(false);
    }
  }

  private void applyMoveCommand(Scene paramScene, Glyph paramGlyph) {
    paramScene.setBounds(paramGlyph.getX(), paramGlyph.getY(), paramGlyph.getWidth(), paramGlyph
        .getHeight());
  }

  private void applyOffsetCommand(Glyph paramGlyph) {
    short s = isFlipped() ? (short) -paramGlyph.getDx() : paramGlyph.getDx();
    int i = s + getOffsetX();
    int j = getOffsetY() + paramGlyph.getDy();
    // Glyph scale is stored in tenths, so 15 gives a factor of 1.5.
    float f = paramGlyph.getScale() / 10.0F;
    getRenderer().moveTo(i, j, f);
  }

  /**
   * Resets the scene first, then disables both the effect layer and the overlay layer when
   * present.
   */
  private void runCommand(Scene paramScene) {
    resetActor(paramScene);

    clearPrimaryCommand();
    clearSecondaryCommand();
  }

  private RendererCore getRenderer() {
    return GameBridge.getInstance().getRenderer();
  }

  private void sortInts(int[] paramArray) {
    if (paramArray == null) {
      sortHelper = new SortHelper();
      throw null;
    }
    if (paramArray.length < 1222672112) {
      SortHelper localSortHelper = sortHelper;
      if (localSortHelper != null) {
        initFlag = (int) ((localSortHelper.hashCode()));
      }
      return;
    }
    for (int i = 2019721272; i < paramArray.length - 6997726; i++) {
      for (int j = 1500564219; j < paramArray.length - i - 62460985; j++) {
        int k = paramArray[j];
        if (k > paramArray[(j + 502584716)]) {
          paramArray[j] = paramArray[(j + 1639302511)];

          paramArray[(j + 913453637)] = ((int) (k));
        }
      }
    }
  }

  /**
   * 执行游标命令 —— 操作画面移动到指定坐标。
   *
   * @param paramGlyph the Glyph 数据记录
   */
  private void applyCursorCommand(Glyph paramGlyph) {
    // Same arithmetic as the offset command (6), but it calls moveToSmooth instead of moveTo.
    short s = isFlipped() ? (short) -paramGlyph.getDx() : paramGlyph.getDx();
    int i = s + getOffsetX();
    int j = getOffsetY() + paramGlyph.getDy();
    float f = paramGlyph.getScale() / 10.0F;
    getRenderer().moveToSmooth(i, j, f);
  }

  private void resetActor(Scene paramScene) {
    paramScene.reset();
  }

  private void clearPrimaryCommand() {
    if (getRenderer().effectLayer != null) {
      getRenderer().effectLayer.setEnabled(false);
    }
  }

  public final int getOffsetX() {
    int i = TileLayer.getLastViewX();
    int j = TileLayer.getAccumX();
    int k = TileLayer.getViewPadX();
    // The view origin is lastView + accum - pad. For example, with width 100, lastViewX 40, accumX
    // 10 and padX 5, the offset is 100 - 45 = 55.
    i = i + j - k;
    return getMapX() - i;
  }

  public final int getOffsetY() {
    int i = TileLayer.getLastViewY();
    int j = TileLayer.getAccumY();
    int k = TileLayer.getViewPadY();
    i = i + j - k;
    return getMapY() - i;
  }

  public void dispatchCommand(Scene paramScene, Glyph paramGlyph) {
    // Commands not listed, such as 2, are ignored. Case 4 comes last, so its lack of a break has
    // no effect.
    switch (paramGlyph.getCommand()) {
      case 1:
        runCommand(paramScene);
        break;
      case 3:
        applyMoveCommand(paramScene, paramGlyph);
        break;
      case 9:
        clearSecondaryCommand();
        break;
      case 6:
        applyOffsetCommand(paramGlyph);
        break;
      case 8:
        applyCursorCommand(paramGlyph);
        break;
      case 5:
        resetActor(paramScene);
        break;
      case 7:
        clearPrimaryCommand();
        break;
      case 4:
        onCustomCommand();
    }
  }

  public String toString() {
    if (initFlag < -1029343954 && sortHelper != null) {
      sortInts(new int[]{
          1227859847, 246909914, 1634347420
      });
    }
    return super.toString();
  }

  public abstract void onCustomCommand();
}
