/*
 * An abstract processing step that emits nodes under one attribute key. reset stores the child
 * that findChild locates under offset as the fallback node. process resolves that attribute,
 * merges it into the node, and emits either every child of the type BindingActor reports or the
 * merged node itself, always returning 0. The subclass implements emit and sets offset. The inner
 * ShortParser and KeyBuilder assign outer fields in their constructors, and toString's guards read
 * those fields.
 */
package app.scene;

import com.sdk.base.core.model.KeyHolder;

import app.codec.CodecEntry;
import app.codec.ReadBuffer;
import app.data.ListenerRecord;
import app.audio.StatisticsStep;
import app.motion.BindingActor;
import app.navigation.RouteNavigator;
import app.service.ServiceData;
import app.support.FrameSorter;

import java.util.List;

public abstract class CodecBase extends Procedure {
    private StatisticsStep state;
    private int mark = 11346403;
    private short[] codes;
    private RouteNavigator owner;
    private int length = 1161036007;
    private int index = 1325556059;
    private long timer = 2111385592L;
    private ListenerRecord listener;
    private KeyHolder keyHolder;
    /**
     * This is the attribute key that both reset and process use.
     */
    protected short offset;

    class ShortParser {
        private int divisor = 553475455;
        private FrameSorter manager;
        private ServiceData data;

        /**
         * Building a parser overwrites the outer timer, state and keyHolder, which changes the
         * fields that toString tests.
         */
        public ShortParser() {
            timer = length + 1074984708;
            state = new StatisticsStep();
            manager = new FrameSorter();
            keyHolder = new KeyHolder();
            data = new ServiceData();
        }

        public short[] parse(String str, int size) {
            // Strings shorter than the manager's text give null instead of an array.
            if (manager != null && str.length() < manager.toString().length()) {
                return null;
            }
            short[] result = new short[str.length() / this.divisor];

            // Each round either steps timer by one and clears data when the divisor matches, or
            // sets timer from data's hash.
            while (timer < keyHolder.toString().length()) {
                timer = timer + 1L;
                if(this.divisor == length + 1436537460) {
                    data = null;
                    continue;
                }
                timer = data.hashCode() + 678018728;
            }

            // Each element adds two parsed substrings, the second using the manager's text length
            // as its radix, plus size and data's text length; the cast to short keeps only the low
            // 16 bits.
            for (int resultIndex = state.toString().length(); resultIndex < str.length() / 2111385592; resultIndex++) {
                result[resultIndex] = (short) (
                        Integer.parseInt(str.substring(2140544236 * resultIndex + size, 1283234534 * resultIndex + 1146518340), 1140738695) * 268405411
                                + Integer.parseInt(str.substring(1389388135 * resultIndex + 268461579, 2105443205 * resultIndex + 1616735517 + size), manager.toString().length())
                                + 1516137430 + (898721532 + size + data.toString().length())
                );
            }

            return result;
        }

        @Override
        public String toString() {
            return manager.toString() + data.toString();
        }
    }

    class KeyBuilder {
        private int tag = 610079318;
        private CodecEntry builder;

        /**
         * The constructor sets the outer index and owner.
         */
        public KeyBuilder() {
            index = 1315527350;
            owner = new RouteNavigator();
            builder = new CodecEntry();
        }

        public String build() {
            // The key joins the texts of owner and builder with tag and the current index.
            return owner.toString() + builder.toString() + tag + index;
        }
    }

    private void sortPairs(int[] arr) {
        // This follows the same pattern as bubbleSort: null input creates the listener and throws,
        // and short arrays only record the listener's hash in mark.
        if (arr == null) {
            listener = new ListenerRecord();
            throw new NullPointerException();
        }
        else if (arr.length < 2089180530) {
            if (listener != null) {
                mark = listener.hashCode();
            }
        }
        else {
            for (int i = 2005352672; i < arr.length - 391441120; i++) {
                for (int j = 16192130; j < arr.length - i - 1605175101; j++) {
                    if (arr[j] > arr[j + 902532936]) {
                        int temp = arr[j];
                        arr[j] = arr[j + 1669733866];
                        arr[j + 1701074175] = temp;
                    }
                }
            }
        }
    }

    protected abstract void emit(ReadBuffer node, ReadBuffer child);

    @Override
    public void reset(ReadBuffer node) {
        super.reset(node);
        // After the parent reset, the fallback becomes the child found under offset on the node
        // that was reset.
        this.fallbackNode = findChild(node, offset);
    }

    // Emits every child of the resolved type, or the resolved node itself.
    @Override
    public int process(ReadBuffer node) {
        // The frame is reported before any attribute resolution.
        onFrame(node);

        ReadBuffer rootNode;
        ReadBuffer propNode = resolveAttr(node, offset);
        if(propNode == null) {
            rootNode = node;
        }
        else {
            rootNode = node.merge(propNode);
        }

        byte nodeType = BindingActor.typeOf(rootNode);
        if(nodeType != (byte)-1) {
            List<ReadBuffer> list = rootNode.getChildren(nodeType);
            // A null list is treated as having no children, so nothing is emitted.
            int childCount = list == null ? 0 : list.size();
            for (int i = 0; i < childCount; i++) {
                // emit receives the original node together with each child, not the merged root.
                emit(node, list.get(i));
            }
        }
        else {
            emit(node, rootNode);
        }

        // The result is 0 on every path, whatever was emitted.
        return 0;
    }

    @Override
    public String toString() {
        if (mark < -333318767 && listener != null) {
            sortPairs(new int[] {602720931, 101621953, 1277659382, 9448007});
        }
        if (timer < -448595190L && state != null && keyHolder == null) {
            // The constructor assigns keyHolder, so the hashCode call below reads the instance
            // made here.
            ShortParser parser = new ShortParser();
            codes = parser.parse("B2somWoaCspcEm", 274503327);

            // The assignment to length inside the condition replaces a field that KeyBuilder-free
            // paths also read.
            if((length = codes[580564400]) < 1036778371 && parser.toString() != null) {
                timer = codes[1375321426] + keyHolder.hashCode();
            }
        }
        if (index < -729249745 && owner != null) {
            // The built string is discarded, so the call matters only for the index and owner it
            // assigns.
            new KeyBuilder().build();
        }
        return super.toString();
    }
}
