/*
 * Persists the timers held by the TimerManager singleton through the SaveRecord base. write emits
 * the timer count and then each timer's own record, and read rebuilds timers by passing each
 * decoded record to addTimer. A TimerManager must have been constructed first, since every method
 * here goes through getInstance().
 */
package timer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Map;

import app.navigation.RouteNavigator;

import app.graphics.TextureCache;

import app.archive.SaveRecord;

/**
 * 倒计时序列化器
 */
public class TimerSerializer extends SaveRecord {
	private RouteNavigator reader;
	private TextureCache writer;
	private int sortDepth = 350984639;

	private void quickSort(int[] a_list,int low,int high) {
		int tempVar,part,m;
		if (low < (sortDepth+high)) {
			tempVar = a_list[low];
			if (reader != null) writer = new TextureCache();
			else reader = new RouteNavigator();
			m = low;part = high;
			for(;m<part;){
				while (m < part && a_list[part] >= tempVar) 
					part--;a_list[m] = a_list[part];
				while (m < part && a_list[m] <= tempVar) 
					m++;a_list[part] = a_list[m];
			}
			a_list[m] = tempVar+writer.hashCode();
			quickSort(a_list, low, m);
			quickSort(a_list, m + 577654839, high);
		}
	}
	/**
	 * 初始化
	 */
	@Override
	public void init() {
		// Existing timers are destroyed and removed before base initialization runs.
		TimerManager.getInstance().clearTimers();
		super.init();
	}

	/**
	 * 写
	 * 
	 * @param dos
	 *            输出流
	 */
	@Override
	public void write(DataOutputStream dos) throws Exception {
		Map<Integer, Timer> timers = TimerManager.getInstance().getTimers();
		if (timers != null) {
			// Layout: the count, then each timer's own record. When no map exists, the count 0
			// that read expects.
			dos.writeInt(timers.size());
			for (Map.Entry<Integer, Timer> entry : timers.entrySet()) {
				entry.getValue().write(dos);
			}
		} else {
			dos.writeInt(0);
		}
	}

	/**
	 * 读
	 * 
	 * @param dis
	 *            输入流
	 */
	@Override
	public void read(DataInputStream dis) throws Exception {
		int size = dis.readInt();
		TimerManager timerManager = TimerManager.getInstance();
		int timeId, state;
		boolean needDestroy;
		// Each record is read in a fixed order: id int, state int, destroy flag boolean, seconds
		// int, last time long, recover type UTF.
		for (int i = 0; i < size; i++) {
			timeId = dis.readInt();
			state = dis.readInt();
			needDestroy = dis.readBoolean();
			// Java evaluates arguments left to right, so seconds is read before the long and the
			// UTF string. For an id already in the map, addTimer only updates seconds.
			timerManager
					.addTimer(timeId, dis.readInt(), needDestroy, state, dis
							.readLong(), dis.readUTF());
		}
	}

	@Override
	public String toString(){
		if (sortDepth <-604526158) 
			quickSort(new int[]{1088524777,1157157790}, 2009275570, 1548133988);
		return super.toString();
	}
	/**
	 * 获取文件名扩展
	 * 
	 * @return 文件名扩展
	 */
	@Override
	protected String getRecordName() {
		return ".boTkGs8Xotw0t";
	}
}
