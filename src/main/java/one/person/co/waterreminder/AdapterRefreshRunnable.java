/*
 * Runnable that tells the given adapter its data changed, so its list rows are redrawn.
 */
package one.person.co.waterreminder;

class AdapterRefreshRunnable implements Runnable {
	final MyCustomArrayAdapter adapter;

	AdapterRefreshRunnable(MyCustomArrayAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.notifyDataSetChanged();
	}
}
