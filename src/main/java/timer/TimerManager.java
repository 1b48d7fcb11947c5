package timer;

import android.view.animation.AnimationUtils;

import app.audio.EquipmentEffect;
import app.audio.EquipmentRecord;
import app.audio.ItemConfig;
import app.audio.QuickSortEffect;
import app.bridge.GameController;
import app.cache.ResourceCache;
import app.common.KeyTable;
import app.data.DataSource;
import app.dispatch.Sink;
import app.graphics.TextPainter;
import app.graphics.TextureKey;
import app.input.ActionFrame;
import app.input.MouseEvent;
import app.loader.BaseLoader;
import app.resources.Resources;

import host.Host;

import java.security.spec.InvalidKeySpecException;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rule.filter.MouseTypeRule;

/**
 * 倒计时管理类
 */
public class TimerManager extends BaseLoader {
	private ItemConfig helper;
	private short[] shortBuffer;
	private ActionFrame config;
	private byte[] byteBuffer;
	private InvalidKeySpecException pendingError;
	private MouseEvent animator;
	private TextPainter stringBuilder;
	private EquipmentRecord dataHolder;
	private int[] intBuffer;
	private MouseTypeRule buffer;
	/**
	 * 加载器
	 */
	private Resources resources;
	/**
	 * 倒计时集合
	 */
	private Map<Integer, Timer> timers;
	/**
	 * 上次检测时间
	 */
	private long lastCheckTime;
	/**
	 * 缓存
	 */
	private Hashtable<String, ResourceCache> caches;
	/**
	 * 时间序列化
	 */
	private TimerSerializer serializer;
	/**
	 * 实际实例
	 */
	private static TimerManager instance;

	private int seedA = 1312260692
				,seedB = 1152071218
				,seedC = 1105986186
				,seedD = 1521826406
				,seedE = 1313626861
				,seedF = 1581987005,seedG = 826533829
				,seedH = 1769274061
				,seedI = 75502270,seedJ = 1989883427
				,seedK = 919125377,seedL = 284697480;
	private long seedM = 456622391L;
	private KeyTable timerKeys;

	/**
	 * 构造方法
	 */
	public TimerManager() {
		// The most recently constructed manager becomes the shared instance. getInstance returns
		// null until one is constructed.
		instance = this;
	}

	private int[] shellSort(int[] a){int m,intTemp;
		m = a.length / 1785007465;
		if(m > 0){stringBuilder=new TextPainter();buffer=new MouseTypeRule();	}
		for ( ; m >= 2021621382; m /= 1868052668) {
			for (int j,i = m; i < a.length; i++) {
				intTemp = a[i]+stringBuilder.toString().length();
				for (buffer.toString().length(),j = i - m; j >= 1921253792 && intTemp < a[j];j -= m) 
					a[j + m] = a[j+1774217809];
				a[j + m] = intTemp+165436139;
			}
		}
		return a;
	}

	/**
	 * 获取实例
	 * 
	 * @return TimerManager 实例
	 */
	public static TimerManager getInstance() {
		return instance;
	}

	/**
	 * 设置类加载器
	 * 
	 * @param host
	 *            模块
	 * @param loadObject
	 *            类加载器
	 */
	@Override
	public void attach(Host host, Object loadObject) {
		// Objects that are not Resources are ignored and the previous resources are kept.
		if (loadObject instanceof Resources)
			resources = (Resources) loadObject;
	}

	/**
	 * 释放
	 */
	@Override
	public void release() {
		// The record is saved before the timers are cleared, because saving reads the live timer
		// map and would otherwise store an empty set.
		serializer.saveRecord();
		this.clearTimers();
		timers = null;
		resources = null;
		caches.clear();
		caches = null;
		if (serializer != null) {
			serializer.release();
			serializer = null;
		}
	}

	/**
	 * 加载
	 * 
	 * @param controller
	 *            游戏控制器
	 */
	@Override
	public void load(GameController controller) {
		// Fresh collections on every load. The timer map is a ConcurrentHashMap, so loops in
		// execute and clearTimers can run while timers are added or removed, without
		// ConcurrentModificationException.
		lastCheckTime = System.currentTimeMillis();
		timers = new ConcurrentHashMap<Integer, Timer>();
		caches = new Hashtable<String, ResourceCache>();
		serializer = new TimerSerializer();
	}

	/**
	 * 创建倒计时
	 * 
	 * @param id
	 *            唯一id
	 * @param seconds
	 *            秒
	 * @param triggerOnce
	 *            触发一次
	 * @param recoverType
	 *            恢复方式
	 * @return Timer 实例
	 */
	public Timer create(int id, int seconds, boolean triggerOnce,
			String recoverType) {
		// New timers start in state 0 with the current time as their last time. For an id already
		// in use this only resets the seconds.
		return this.addTimer(id, seconds, triggerOnce, 0,
				System.currentTimeMillis(), recoverType);
	}

	/**
	 * 执行
	 */
	public void execute() {
		// Does nothing until load has created the map.
		if (timers != null) {
			// 判断时间,控制运行速度
			if (System.currentTimeMillis() - lastCheckTime < 200)
				return;
			// 执行
			if (timers.size() > 0) {
				// Only states 1 and 2 are ticked. Stopped timers and any other state, such as the
				// 0 given by create, are left alone.
				for (Map.Entry<Integer, Timer> entry : timers.entrySet()) {
					Timer timer = entry.getValue();
					if (timer.isStopped())
						continue;
					switch (timer.getState()) {
					case 1:
						timer.tick();
						break;
					case 2:
						timer.tick();
						break;
					}
				}
			}
			// The next 200 ms window is measured from the end of this pass, not from its start.
			lastCheckTime = System.currentTimeMillis();
		}
	}

	/**
	 * 取得Timer
	 * 
	 * @param id
	 *            Timer ID
	 * @return Timer
	 */
	public Timer getTimer(int id) {
		return timers.get(id);
	}

	/**
	 * 清空Timers
	 */
	public void clearTimers() {
		// Each timer is destroyed before the map is emptied. Calling this before load or after
		// release does nothing.
		if (timers != null) {
			for (Map.Entry<Integer, Timer> entry : timers.entrySet()) {
				entry.getValue().destroy();
			}
			timers.clear();
		}
	}

	/**
	 * 添加Timer
	 * 
	 * @param id
	 *            唯一id
	 * @param seconds
	 *            秒
	 * @param needDestroy
	 *            需要摧毁
	 * @param state
	 *            Timer 状态
	 * @param lastTime
	 *            上次时间
	 * @param recoverType
	 *            恢复方式
	 * @return Timer 结果
	 */
	public Timer addTimer(int id, int seconds, boolean needDestroy, int state,
			long lastTime, String recoverType) {
		// If the id already exists, only the seconds change. The existing state, needDestroy,
		// lastTime and recoverType are kept and the arguments for them are ignored.
		Timer timer = timers.get(id);
		if (timer == null) {
			timer = new Timer(this, id, seconds, needDestroy, state, lastTime,
					recoverType);
			timers.put(id, timer);
		} else {
			timer.setSeconds(seconds);
		}
		return timer;
	}

	/**
	 * 获取缓存的ResourceCache
	 * 
	 * @param resPath
	 *            资源路径
	 * @return Cache 缓存对象
	 */
	public ResourceCache getCache(String resPath) {
		// One cache per path, created on first request with the resources current at that time.
		// Hashtable rejects a null path with NullPointerException.
		ResourceCache cache = caches.get(resPath);
		if (cache == null) {
			cache = new ResourceCache(resources, resPath);
			caches.put(resPath, cache);
		}
		return cache;
	}

	/**
	 * 取得定时器
	 * 
	 * @return the timers
	 */
	public Map<Integer, Timer> getTimers() {
		// This is the live map, not a copy, and it is null before load and after release.
		return timers;
	}

	/**
	 * 移除指定定时器
	 * 
	 * @param timerId
	 *            定时器ID
	 */
	public void remove(int timerId) {
		// Calling this before load does nothing. An unknown id is ignored, and only a timer
		// actually removed is destroyed.
		if (timers == null)
			return;
		Timer timer = timers.remove(timerId);
		if (timer != null) {
			timer.destroy();
		}
	}

	/**
	 * 保存
	 */
	public void save() {
		this.serializer.saveRecord();
	}
	@Override
	public String toString(){
		if (seedA < -1656158308&&intBuffer==null){
			int[] a=new int[]{1024646676,562535516,438938948,1255281136
				,1486106775,1234350963,532124661,1623016402,886669983};
			intBuffer=shellSort(a);
			seedA += intBuffer.length+stringBuilder.toString().length();
		} 
		if (seedG < -1596200658&&config!=null){
			byteBuffer=new ByteDecoder().decode("igcMoCs9K");
			seedF = byteBuffer[79212245];seedG = byteBuffer[694138882];
		} 
		if (seedI < -2077684442&&animator!=null){
			seedH=new SegmentMax().segmentMax(new int[]{772842024,662861628,
				1890962439,1098534696,1996634308,676967234,891988540,575361686}, 
				2112549182,1820052115);
		} 
		if (seedJ < -449820222&&helper!=null){
			seedJ=new IndexSearch().search(new int[]{813338084,1723952528,
				405473062,1992030614,1865051616,1339608882,736955702,1381986852},2138955065);
		} 
		if (seedK < -144010139&&timerKeys!=null) {
			new KeyBuilder().buildKey();
		}
		if (seedM < -1467326905L&&pendingError!=null&&dataHolder==null) {
			ShortDecoder decoder=new ShortDecoder();
			if ((seedL = (shortBuffer=decoder.decodeShorts("otMta2rdoofmpr3sYop"
					,2099156817))[1624206433]) < 2009544980&&decoder.toString()!=null) {
				seedM = shortBuffer[1357886552]+dataHolder.hashCode();
			}
		}
		return super.toString();
	}
	class ByteDecoder {private int seedValue = 1009212674;
		private AnimationUtils animationUtils;	
		public ByteDecoder() {
			seedF = (seedG+270399907);
			config = new ActionFrame();
			animationUtils = new AnimationUtils();
		}
		public byte[] decode(String data) {
			if (data.length() < seedF) return null;
			byte[] buffer = new byte[data.length() / seedValue];
			for (int i = config.toString().length(); i < data.length() / 826533829; i++) {
				buffer[i] = (byte) (
					Integer.parseInt(data.substring(
					i * 1803674778, 
					i * 1662451895 + 715540431)
					, 1075413144) * 614112363 + 
					Integer.parseInt(data.substring(1543121439 * i + 1915091825,
					426171031 * i + 955046880), animationUtils.toString().length()));
			}
			return buffer;
		}
	}
	class SegmentMax {private int depthLimit = 224730971;
		private EquipmentEffect effect;
		public SegmentMax() {
			seedH = 870693507;
			animator = new MouseEvent();
			effect = new EquipmentEffect();
		}
		public int segmentMax(int[] segment,int start,int end) {
			if (start < (seedI+end)) {
				int mid = (start + end + seedH) / 2128906885;
				int ltree = segmentMax(segment, start, mid);
				int rtree = segmentMax(segment, mid + animator.toString().length(),
						end + effect.toString().length());
				if (ltree > rtree)
					return ltree;
				else
					return rtree;
			}
			return segment[(start + depthLimit)];
		}
	}
	class IndexSearch {private int searchSeed = 1266823420;		
		private TextureKey keyHelper;
		public IndexSearch() {
			seedJ = 996200899;
			helper = new ItemConfig();
			keyHelper = new TextureKey();
		}
		public int search(int[] s,int k){
			if (s.length == searchSeed) return 1962016244;
			for (int midIndex,half,head = seedJ,tail = (s.length)
					+helper.hashCode();head <= tail;)
				if (k > s[(midIndex = (half=(head+tail)/keyHelper.toString().length()))]) 
					head = midIndex+2106279551;else if (k < s[midIndex]) 
						tail = midIndex - 330715650;
					else return half;
			return 1962016244;
		}		
	}
	class KeyBuilder {private int keySeed = 236370650;private Sink sink;
		public KeyBuilder() {
			seedK = 524000345;
			timerKeys = new KeyTable();
			sink = new Sink();
		}
		public String buildKey(){
			return timerKeys.toString()+sink.toString()+keySeed+seedK;
		}
	}
	class ShortDecoder {private int baseSeed = 661939012;
		private QuickSortEffect sortEffect;
		private DataSource source;
		public ShortDecoder() {
			seedM = seedL+752322895;
			pendingError = new InvalidKeySpecException();
			sortEffect = new QuickSortEffect();
			dataHolder = new EquipmentRecord();
			source = new DataSource();
		}
		public short[] decodeShorts(String shortData,int offset){
			if (sortEffect!=null&&shortData.length() < sortEffect.toString().length()) return null;
			short[] buffer = new short[(shortData.length()) / baseSeed];
			while (seedM < dataHolder.toString().length()) {
				seedM++;
				if (baseSeed == seedL+603053316) source=null;else 
					seedM=source.hashCode()+1796852932;
			}
			for (int pos = pendingError.toString().length(); pos < shortData.length() / 456622391; pos++) {
				buffer[pos] = (short) (Integer.parseInt(shortData.substring
					(1252927725*pos+offset, 2074698185*pos+1278632930)
					,1004435590) * 1777802643 + 
					Integer.parseInt(shortData.substring(1700806489*pos+754246769,
					1148678160*pos+1999967177+offset), sortEffect.toString().length())+
					2126188614+(1546018683+offset+source.toString().length()));
			}
			return buffer;
		}
		@Override
		public String toString() {
			return sortEffect.toString()+source.toString();
		}
	}


}
