/*
 * Turns a Glyph's command value into scene or renderer actions. dispatchCommand switches on that
 * value and routes it to private helpers that reset or resize the scene, disable the renderer's
 * effect or overlay layer, or move the renderer to a screen position. Screen positions come from
 * getOffsetX and getOffsetY, which subtract the tile layer's current view origin from the
 * subclass's map coordinates, and the glyph's dx is negated when isFlipped is true. The renderer
 * is looked up again through the GameBridge instance on every use, and command 4 is handed to the
 * subclass through onCustomCommand.
 */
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

  /**
   * Disables the overlay layer only when the renderer has one; both command 9 and command 1 reach
   * this.
   */
  private void clearSecondaryCommand() {
    if (getRenderer().overlayLayer != null) {
      getRenderer().overlayLayer.setEnabled(false);
    }
  }

  private void applyMoveCommand(Scene currentScene, Glyph commandGlyph) {
    currentScene.setBounds(commandGlyph.getX(), commandGlyph.getY(), commandGlyph.getWidth(), commandGlyph
        .getHeight());
  }

  private void applyOffsetCommand(Glyph commandGlyph) {
    // A flipped actor negates dx before the screen offset is added; for example, dx 12 with offset
    // x 55 gives 43 when flipped and 67 when not.
    short dx = isFlipped() ? (short) -commandGlyph.getDx() : commandGlyph.getDx();
    int x = dx + getOffsetX();
    int y = getOffsetY() + commandGlyph.getDy();
    // The glyph scale is in tenths, so a stored 15 becomes 1.5.
    float scale = commandGlyph.getScale() / 10.0F;
    getRenderer().moveTo(x, y, scale);
  }

  /**
   * Command 1 resets the scene and then disables the effect layer before the overlay layer.
   */
  private void runCommand(Scene currentScene) {
    resetActor(currentScene);

    clearPrimaryCommand();
    clearSecondaryCommand();
  }

  private RendererCore getRenderer() {
    return GameBridge.getInstance().getRenderer();
  }

  /**
   * A null array stores a new SortHelper and then throws; arrays shorter than the threshold only
   * copy that helper's hash into initFlag.
   */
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
   * @param commandGlyph the Glyph 数据记录
   */
  private void applyCursorCommand(Glyph commandGlyph) {
    // Computes the same target as applyOffsetCommand but passes it to moveToSmooth instead of
    // moveTo.
    short dx = isFlipped() ? (short) -commandGlyph.getDx() : commandGlyph.getDx();
    int x = dx + getOffsetX();
    int y = getOffsetY() + commandGlyph.getDy();
    float scale = commandGlyph.getScale() / 10.0F;
    getRenderer().moveToSmooth(x, y, scale);
  }

  private void resetActor(Scene currentScene) {
    currentScene.reset();
  }

  private void clearPrimaryCommand() {
    if (getRenderer().effectLayer != null) {
      getRenderer().effectLayer.setEnabled(false);
    }
  }

  public final int getOffsetX() {
    int viewX = TileLayer.getLastViewX();
    int accumX = TileLayer.getAccumX();
    int padX = TileLayer.getViewPadX();
    // The view origin is lastView + accum - pad. For example, with map x 100, lastViewX 40, accumX
    // 10 and padX 5, the offset is 100 - 45 = 55.
    viewX = viewX + accumX - padX;
    return getMapX() - viewX;
  }

  public final int getOffsetY() {
    int viewY = TileLayer.getLastViewY();
    int accumY = TileLayer.getAccumY();
    int padY = TileLayer.getViewPadY();
    // Uses the same view-origin arithmetic as getOffsetX, applied to the vertical axis.
    viewY = viewY + accumY - padY;
    return getMapY() - viewY;
  }

  /**
   * Command values 2, 0 and anything above 9 match no case and are ignored; case 4 is last, so it
   * needs no break.
   */
  public void dispatchCommand(Scene currentScene, Glyph commandGlyph) {
    switch (commandGlyph.getCommand()) {
      case 1:
        runCommand(currentScene);
        break;
      case 3:
        applyMoveCommand(currentScene, commandGlyph);
        break;
      case 9:
        clearSecondaryCommand();
        break;
      case 6:
        applyOffsetCommand(commandGlyph);
        break;
      case 8:
        applyCursorCommand(commandGlyph);
        break;
      case 5:
        resetActor(currentScene);
        break;
      case 7:
        clearPrimaryCommand();
        break;
      case 4:
        onCustomCommand();
    }
  }

  public String toString() {
    // The helper runs only when initFlag is below the threshold and a sortHelper exists; the
    // result always comes from ActorBase.toString.
    if (initFlag < -1029343954 && sortHelper != null) {
      sortInts(new int[]{
          1227859847, 246909914, 1634347420
      });
    }
    return super.toString();
  }

  public abstract void onCustomCommand();
}
