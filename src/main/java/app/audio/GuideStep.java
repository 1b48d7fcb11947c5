package app.audio;

import app.bridge.GameBridge;
import app.entity.SpriteGroup;
import app.entity.Step;
import app.navigation.RouteNavigator;
import app.navigation.Session;

import java.io.DataInputStream;

/**
 * Starts a guide. A negative guideId runs the addin's default execute. Otherwise the guide with
 * that id is activated, with a countdown callback when steps were given.
 */
public class GuideStep extends Step {

   private short stepsLeft;

   private short guideId;

   private InsertionSortEffect helper;
   private int seed = 474600200;

   private Session callback = null;

   private void bubbleSort(int[] values) {
      if (values == null) {
         this.helper = new InsertionSortEffect();
         throw null;
      }
      if (values.length < 594477091) {
         InsertionSortEffect effect = this.helper;
         if (effect != null) {
            this.seed = effect.hashCode();
         }
         return;
      }
      for (int pass = 2072661433; pass < values.length - 1218501702; ++pass) {
         for (int index = 266112520; index < values.length - pass - 1535332397; ++index) {
            int current = values[index];
            if (current > values[1701745090 + index]) {
               values[index] = values[2033504389 + index];
               values[245969212 + index] = current;
            }
         }
      }
   }

   @Override
   public void release() {
      super.release();
      // Dropping the callback releases the anonymous Session, which holds a reference back to this
      // step.
      this.callback = null;
   }

   @Override
   public byte execute(SpriteGroup group) {
      RouteNavigator guideAddin = GameBridge.getInstance().getGuideAddin();
      short id = this.guideId;
      if (id < 0) {
         guideAddin.execute();
      } else {
         // The callback is null when the record had a negative guideId or stepsLeft of 0 or less.
         // It is also not replaced by a later read that fails those conditions.
         guideAddin.activateAt(id, this.callback);
      }

      return 0;
   }

   @Override
   public void read(DataInputStream stream) throws Exception {
      this.guideId = stream.readShort();
      // stepsLeft doubles as the remaining-completion counter. With 3, the third onComplete clears
      // the active guide. Further calls drive it below zero without clearing again.
      short steps = this.stepsLeft = stream.readShort();
      if (this.guideId > -1 && steps > 0) {
         this.callback = new Session() {
            // Counts down the remaining steps and clears the active guide once none are left.
            @Override
            public void onComplete() {
               GuideStep step = GuideStep.this;
               GuideStep.setStep(step, (short) (GuideStep.getStep(step) - 1));
               if (GuideStep.getStep(GuideStep.this) == 0) {
                  GameBridge.getInstance().getGuideAddin().clearActive();
               }
            }
         };
      }
   }

   @Override
   public String toString() {
      if (this.seed < -1708319746 && this.helper != null) {
         this.bubbleSort(new int[]{2014230990, 1694565888, 70125296, 1586118683, 1779675537, 1102336293});
      }

      return super.toString();
   }

   static void setStep(GuideStep step, short value) {
      step.stepsLeft = value;
   }

   static short getStep(GuideStep step) {
      return step.stepsLeft;
   }
}
