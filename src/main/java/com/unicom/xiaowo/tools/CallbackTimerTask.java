/*
 * Adapts a Callback to TimerTask, so a Timer calls execute on its own thread at each scheduled
 * run.
 */
package com.unicom.xiaowo.tools;

import java.util.TimerTask;

public class CallbackTimerTask extends TimerTask {
	private Callback callback;
	
	public CallbackTimerTask(Callback callback) {
		this.callback = callback;
	}
	
	@Override
	public void run() {
		this.callback.execute();
	}
	
	public interface Callback {
		public void execute();
	}
}
