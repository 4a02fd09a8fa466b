package com.teltenex.kof98.util;

/**
 * 为启动器提供一个Listener的接口，实现TickListener的具体工作
 * 
 */
public interface TickListener {
	/**
	 * 工作
	 */
	void onTick();

}
