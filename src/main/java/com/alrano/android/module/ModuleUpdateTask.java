package com.alrano.android.module;

/**
 * Updates the modules of the current manager instance, if there is one.
 */
class ModuleUpdateTask implements Runnable
{
	@Override
	public void run() {
		// Does nothing when no manager instance exists yet, so running early is harmless.
		if (ModuleManager.instance != null) {
			ModuleManager.instance.updateModules();
	   }
	}  
}
