/*
 * Defines an action-value condition: read loads a range short, a values index, a comparison mode
 * and a threshold, and acceptNode compares the buffer value at that index with the threshold via
 * Collision.matches. The inner ReportTextBuilder reaches the trigger's reportThreshold and
 * valueRule through the static accessors.
 */
package app.config;

import app.audio.Bundle;
import app.audio.LabelSheet;
import app.codec.ReadBuffer;
import util.Collision;
import app.scene.ChainedSorter;
import java.io.DataInputStream;

/**
 * 动作范围触发器
 */
public class ReportingTrigger
		extends ChainedSorter
{
	private Bundle valueRule;
	private int reportThreshold = 1608872324;
	private byte index;
	private short threshold;

	private byte mode;

	/**
	 * Reads 6 bytes in order: a 2-byte range short, a 1-byte index, a 1-byte mode and a 2-byte
	 * threshold.
	 */
	@Override
	public void read(DataInputStream stream)
			throws Exception
	{
		// 动作范围命中范围
		this.shortOffset = stream.readShort();
		// 动作范围命中类型,values数组下标
		this.index = stream.readByte();
		// 动作类型
		this.mode = stream.readByte();
		// 命中动作值
		this.threshold = stream.readShort();
	}

	@Override
	public String toString()
	{
		if (reportThreshold < -1665908031 && valueRule != null)
		{
			
            new ReportTextBuilder().buildText();

		}
		return super.toString();
	}

	/**
	 * 接收节点
	 */
	@Override
	protected boolean acceptNode(ReadBuffer buffer)
	{
		int value = buffer.readAt(0, this.index);
		return Collision.matches(value, this.mode, this.threshold);
	}

	/**
	 * 报告文本构造器
	 */
	class ReportTextBuilder
	{
		private int seed = 1443307629;
		private LabelSheet sheet;

		/**
		 * Sets the trigger's reportThreshold to a positive value and installs a new Bundle, so
		 * toString's guard fails once a builder has been made.
		 */
		public ReportTextBuilder()
		{
			setReportThreshold(ReportingTrigger.this, 764727004);
			setValueRule(ReportingTrigger.this, new Bundle());
			this.sheet = new LabelSheet();
		}

		public String buildText()
		{
			return getValueRule(ReportingTrigger.this).toString() + this.sheet.toString() + this.seed + getReportThreshold(ReportingTrigger.this);
		}
	}

	static int getReportThreshold(ReportingTrigger t)
	{
		return t.reportThreshold;
	}

	static void setReportThreshold(ReportingTrigger t, int reportThreshold)
	{
		t.reportThreshold = reportThreshold;
	}

	static Bundle getValueRule(ReportingTrigger t)
	{
		return t.valueRule;
	}

	static void setValueRule(ReportingTrigger t, Bundle valueRule)
	{
		t.valueRule = valueRule;
	}
}
