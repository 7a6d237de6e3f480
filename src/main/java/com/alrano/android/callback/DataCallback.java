package com.alrano.android.callback;

import java.util.ArrayList;

/**
 * Interface to be implemented by any component that receives
 * the results of a data operation as an ArrayList.
 */
public interface DataCallback {

	/**
	 * Called with the results of a data operation.
	 * 
	 * @param dataItems - the ArrayList of data-items.
	 */
	void onDataLoaded(ArrayList dataItems);
}
