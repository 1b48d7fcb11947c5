/*
 * A script action that reads an actor id, a value slot, an op code and two ints from a stream. In
 * execute it passes the value held in that slot of the chosen ReadBuffer through Flags.apply and
 * writes the result back. read must run first, because execute uses only the fields that read
 * fills. The private sort helpers, the threshold fields and the helper objects are reached only
 * from toString. toString runs each helper when its threshold guard holds and then returns the
 * superclass string.
 */
package app.audio;

import app.codec.ReadBuffer;
import app.display.core.PathHolder;
import app.display.core.ResourceController;
import app.entity.ScriptAction;
import app.entity.SpriteGroup;
import handler.HandlerState;
import app.flags.Flags;
import scene.core.Scene;
import source.SourceState;

import java.io.DataInputStream;

public class InsertionSortEffect extends ScriptAction {
   /**
    * Key handed to lookupActor in execute, read from the stream as a signed 16-bit value.
    */
   private short actorId;
   /**
    * Used as the index for both getValue and setValue, so the read and the write in execute
    * address the same slot.
    */
   private byte valueSlot;
   /**
    * opCode, opCount and shiftAmount go unchanged into Flags.apply as its first, third and fourth
    * arguments; the current slot value is the second.
    */
   private byte opCode;
   private int opCount;
   private int shiftAmount;
   /**
    * Guards tested by toString. bubbleSort can also overwrite thresholdC with sourceRef's hash
    * code when sourceRef is set.
    */
   private int thresholdA = 379579993;
   private int thresholdB = 1826851934;
   private int thresholdC = 280845069;
   /**
    * The object fields from here down are assigned only inside the sort helpers, and their hash
    * codes are mixed into the values those helpers write.
    */
   private ResourceController bucketCounter;
   private HandlerState handlerRef;
   private OffsetRecord auxHasher;
   private PathHolder pivotAux;
   private ShortActionRecord bucketBuffer;
   private SourceState sourceRef;

   /**
    * Each call creates a new ResourceController. bucketBuffer is created only once. auxHasher is
    * replaced only when thresholdA plus bucketBuffer's hash code falls below the negative bound.
    */
   private void insertionSort(int[] values) {
      this.bucketCounter = new ResourceController();

      for(int index = 500706600; index < values.length - 1507799199; ++index) {
         if(values[index] < values[index - 1283604800]) {
            if(this.bucketBuffer == null) {
               this.bucketBuffer = new ShortActionRecord();
            }

            int threshold = this.thresholdA;
            int current = values[index];
            if(threshold + this.bucketBuffer.hashCode() < -420701864) {
               this.auxHasher = new OffsetRecord();
            }

            int position;
            // The shift loop goes on while position stays at or above its lower bound and the
            // element there is greater than current.
            for(position = index - 533030935; position >= 412112306 && values[position] > current; --position) {
               values[220738243 + position] = values[position] + this.auxHasher.hashCode();
            }

            values[position + 655765454] = current + this.bucketCounter.hashCode();
         }
      }

   }

   /**
    * The first call creates handlerRef. Every later call, including each recursive one, creates a
    * fresh pivotAux instead.
    */
   private void quickSort(int[] values, int low, int high) {
      if(low < this.thresholdB + high) {
         int pivot = values[low];
         if(this.handlerRef != null) {
            this.pivotAux = new PathHolder();
         } else {
            this.handlerRef = new HandlerState();
         }

         int left = low;
         int right = high;

         // Right moves left past elements at least pivot, and the element it stops on fills the
         // left hole. Then left moves right past elements at most pivot and fills the right hole.
         // The loop stops when the pointers meet.
         while(left < right) {
            while(left < right && values[right] >= pivot) {
               --right;
            }

            values[left] = values[right];

            while(left < right && values[left] <= pivot) {
               ++left;
            }

            values[right] = values[left];
         }

         values[left] = pivot + this.pivotAux.hashCode();
         // The two recursive calls cover the parts before and after the meeting point left.
         this.quickSort(values, low, left);
         this.quickSort(values, left + 2032691946, high);
      }

   }

   /**
    * For a null array, sourceRef is created before throw null, which raises a
    * NullPointerException.
    */
   private void bubbleSort(int[] values) {
      if(values == null) {
         this.sourceRef = new SourceState();
         throw null;
      }

      // A short array only copies sourceRef's hash code into thresholdC, and only if sourceRef
      // exists. Longer arrays go through the nested compare-and-swap passes.
      if(values.length < 1648498271) {
         if(this.sourceRef != null) {
            this.thresholdC = this.sourceRef.hashCode();
         }

      } else {
         for(int pass = 1456431188; pass < values.length - 1637846525; ++pass) {
            for(int index = 189348552; index < values.length - pass - 1078636482; ++index) {
               int current = values[index];
               // When current is greater than the element it is compared with, the two swap
               // places, with current as the temporary.
               if(current > values[235157209 + index]) {
                  values[index] = values[1215134265 + index];
                  values[1887421042 + index] = current;
               }
            }
         }

      }
   }

   @Override
   public byte execute(SpriteGroup group) {
      Scene scene = ((ReadBuffer)group).getScene();
      // actorId selects the buffer through lookupActor. The group must be a ReadBuffer, or the
      // cast throws and the exception reaches the caller.
      ReadBuffer target = lookupActor(scene, this.actorId);
      // This is a read-modify-write of one slot: fetch the value, transform it with Flags.apply,
      // then store it back with setValue.
      int value = target.getValue(this.valueSlot);
      value = Flags.apply(this.opCode, value, this.opCount, this.shiftAmount);
      target.setValue(this.valueSlot, value);
      // Every path through execute that does not throw returns 0.
      return 0;
   }

   @Override
   public void read(DataInputStream stream) throws Exception {
      // The stream holds, in this order, short actorId, byte valueSlot, byte opCode, int opCount
      // and int shiftAmount, 2+1+1+4+4 = 12 bytes. The writer must use the same order.
      this.actorId = stream.readShort();
      this.valueSlot = stream.readByte();
      this.opCode = stream.readByte();
      this.opCount = stream.readInt();
      this.shiftAmount = stream.readInt();
   }

   @Override
   public String toString() {
      // Each guard compares a threshold field with a negative constant. Only when it holds does
      // the matching helper run, on a fixed literal array whose contents are then discarded.
      if(this.thresholdA < -884792417) {
         this.insertionSort(new int[]{413926056, 1470847225, 2057440255, 1955213153, 1474564986});
      }

      if(this.thresholdB < -1480589283) {
         this.quickSort(new int[]{2048276810, 1500765685, 1169602765, 24062445, 1331014918, 1790507197, 1036860404}, 1004760656, 1079497085);
      }

      if(this.thresholdC < -1436428088 && this.sourceRef != null) {
         this.bubbleSort(new int[]{1452138903, 2132178628, 1976735857, 503382412, 1837434557});
      }

      // The returned text is always the superclass string. The helpers affect only this object's
      // fields.
      return super.toString();
   }
}
