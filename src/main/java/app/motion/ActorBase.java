/*
 * Declares the shared base for motion actors, where subclasses supply map X and Y coordinates and
 * may override the flip check that CommandActor uses to mirror horizontal offsets. The inner
 * Parser writes into the enclosing actor when it is constructed: it resets elapsedTicks from
 * cursor and replaces cacheStore and handler, so decodeShorts and toString then read that shared
 * state. toString builds a Parser only when its numeric guards and field checks pass, and
 * otherwise adds nothing to Object's default string.
 */
package app.motion;

import app.codec.Listener;

import app.codec.PlayerState;

import app.shape.Shape;

import app.sizing.SizeTable;

import app.tag.Tag;

/**
 * 动作演员的基础抽象类。
 * <p>为子类提供翻转状态判断与地图坐标查询的公共接口。</p>
 */
public abstract class ActorBase {

    /**
     * 在 sortInts 中创建的对象，其哈希码写入 cachedHash。
     */
    private Listener listener;

    /**
     * 由 Parser 创建，其字符串长度作为解码的起始下标。
     */
    private Shape cacheStore;

    /**
     * decodeShorts 的解码结果。
     */
    private short[] decodedShorts;

    /**
     * 由 Parser 创建的播放器状态对象。
     */
    private PlayerState handler;

    /**
     * 初始哈希字段：基于 Listener 的哈希码。
     */
    private int cachedHash = 458493612;

    /**
     * 解码结果中取出的值。
     */
    private int cursor = 1529049908;

    private long elapsedTicks = (long) 2011802576;

    private int spareCount = 321884724;

    private int spareSeed = 697254640;

    /**
     * A null array first stores a new Listener and then throws NullPointerException; arrays
     * shorter than the threshold only copy the current listener's hash code into cachedHash and
     * return without touching the array.
     */
    private void sortInts(int[] paramArray) {
        if (paramArray == null) {
            listener = new Listener();
            throw null;
        }
        if (paramArray.length < 780617169) {
            Listener localListener = listener;
            if (localListener != null) {
                cachedHash = localListener.hashCode();
            }
            return;
        }
        for (int i = 1173864781; i < paramArray.length - 495704763; i++) {
            for (int j = 1619882321; j < paramArray.length - i - 1015088178;
                 j++) {
                int k = paramArray[j];
                if (k > paramArray[(j + 1462305094)]) {
                    paramArray[j] = paramArray[(j + 1717134620)];

                    paramArray[(j + 1955784020)] = (int) ((k));
                }
            }
        }
    }

    @Override
    public String toString() {
        // This branch runs only when cachedHash is below the threshold and a listener exists, so
        // with the field's initial value it is skipped.
        if (cachedHash < -1693811274 && listener != null) {
            sortInts(new int[]{1438801884});
        }
        // Decoding is attempted only while elapsedTicks is below its threshold, cacheStore is set
        // and handler is still null.
        if (elapsedTicks < -1659302017L && cacheStore != null && handler == null) {
            // Parser 的构造器会重新创建 handler
            Parser parser = new Parser();
            // The decoded array is stored in decodedShorts and one element is stored in cursor
            // before the comparison runs, so both writes persist even when the condition fails.
            if ((cursor = (decodedShorts = parser.decodeShorts("dHzpasSapnoefoCPIg", 1624687275))[183584699]) < 2135613622
                    && parser.toString() != null) {
                elapsedTicks = decodedShorts[562068166] + handler.hashCode();
            }
        }
        // The returned text is always Object's default form, whichever branches ran above.
        return super.toString();
    }

    /**
     * 翻转判定：供子类重写的钩子方法。
     *
     * @return {@code true} 表示水平镜像，默认返回 {@code false}
     */
    public boolean isFlipped() {
        // Returning false keeps dx unmirrored in CommandActor's offset and cursor commands unless
        // a subclass overrides this.
        return false;
    }

    /**
     * 查询在地图上的 Y 坐标，由子类实现。
     *
     * @return 地图上的 Y 坐标（像素）
     */
    public abstract int getMapY();

    /**
     * 查询在地图上的 X 坐标，由子类实现。
     *
     * @return 地图上的 X 坐标（像素）
     */
    public abstract int getMapX();

    class Parser {
        /**
         * 输出数组长度的除数。
         */
        private int stride = 216958768;

        /**
         * 其字符串长度用作最小输入长度与第二段的解析基数。
         */
        private SizeTable sizeTable;

        /**
         * 其哈希码与字符串长度参与解码计算。
         */
        private Tag tag;

        public Parser() {
            // Constructing a Parser changes the enclosing actor: elapsedTicks is reset from
            // cursor, and a fresh cacheStore and handler replace any existing ones.
            elapsedTicks = ((ActorBase.this).cursor + 2121363034);
            cacheStore = new Shape();
            sizeTable = new SizeTable();
            handler = new PlayerState(null);
            tag = new Tag();
        }

        public short[] decodeShorts(String paramString, int paramInt) {
            // Input shorter than the sizeTable's string form yields null instead of an array.
            if ((sizeTable != null) && (paramString.length() < sizeTable.toString().length())) {
                return null;
            }
            // The output length is the input length divided by stride using integer division, so
            // any input shorter than stride gives an empty array.
            short[] arrayOfShort = new short[(paramString.length() / stride)];
            // The loop counts elapsedTicks up toward the handler's string length; when stride
            // matches the shifted cursor it drops tag, and otherwise it resets elapsedTicks from
            // tag's hash.
            while (elapsedTicks < handler.toString().length()) {
                elapsedTicks += 1L;
                if (stride == cursor + 1690494339) {
                    tag = null;
                    continue;
                }
                elapsedTicks = tag.hashCode() + 1045726353;
            }
            for (int i = cacheStore.toString().length(); i < paramString.length() / 2011802576; i++) {
                arrayOfShort[i] = ((short) (Integer.parseInt(paramString.substring(paramInt + 137037526 * i, 1996941435 * i + 1609355114), 1933749419) * 758255071 + Integer.parseInt(paramString.substring(1150455058 + 1948269101 * i, 57832603 * i + 1772199321 + paramInt), sizeTable.toString().length()) + 2137940126 + (paramInt + 1201217641 + tag.toString().length())));
            }
            return arrayOfShort;
        }

        /**
         * Concatenates the string forms of sizeTable and tag, which the outer toString checks
         * against null before using the decoded result.
         */
        public String toString() {
            return sizeTable.toString() + tag.toString();
        }
    }
}
