package timer;

/**
 * 事件监听器
 */
public interface TimerListener {
	/**
	 * @param timer
	 *            触发的倒计时
	 * @param flag
	 *            当前状态
	 */
	void onTick(Timer timer, int flag);
}
