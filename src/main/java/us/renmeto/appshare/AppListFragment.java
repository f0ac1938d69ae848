/*
 * Shows the installed apps in a list that the user can filter, sort and select, and then share as
 * store links or APK files, uninstall, or open. initData runs once the host activity exists. It
 * starts AppLoadTask and registers PackageChangeReceiver. The task builds a fresh adapter, fills
 * it one app at a time from a background thread, and sorts it by the saved "sortby1" code when it
 * finishes. Menu choices, swipe-to-refresh and the select-all, share and delete buttons all act on
 * that adapter, whose AppInfo items carry the selection flags. The receiver drops uninstalled
 * packages and reapplies the theme color until onDestroy unregisters it.
 */
package us.renmeto.appshare;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.devankit.apkshare.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import us.renmeto.ProPurchasePrompt;
import us.renmeto.RateAppPrompt;
import us.renmeto.adapters.AppListAdapter;
import us.renmeto.activities.BaseActivity;
import us.renmeto.util.VersionUtils;
import us.renmeto.callbacks.AppItemListener;
import us.renmeto.models.AppInfo;
import us.renmeto.fragments.BaseFragment;

/**
 * Serves as its own listener for refresh, button clicks, list item taps and the per-item popup
 * menu that the adapter opens through showItemMenu.
 */
public final class AppListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,AdapterView.OnItemClickListener,AppItemListener {
private static final String TAG=null;
private SwipeRefreshLayout swipeRefresh;
private View footerView;
private AsyncTask<AppInfo, Integer, Void> loadTask;
private android.support.v7.widget.SearchView searchView;
private ListView appList;
AppListAdapter adapter;
private ImageButton selectAllButton;
private Button shareButton;
private ImageButton deleteButton;
private BroadcastReceiver packageReceiver;
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {		
	//switch between light and dark themes
	View view;
	// The dark and light layouts are expected to share the view ids looked up below, since the
	// same findViewById calls run for both.
	if (BaseActivity.isDarkTheme()) {
		view = inflater.inflate(R.layout.main_layout, container, false);
	}else {
		view = inflater.inflate(R.layout.main_layout_light, container,false);
	}
	// A banner ad is requested only when this is not the pro version; otherwise the AdView is
	// never touched.
	if(!ProVersionHelper.isProVersion()){		
		AdView mAdView =  (AdView) view.findViewById(R.id.ad);
	    // Request for Ads
	    AdRequest adRequest = new AdRequest.Builder().build();
	    // Load ads into Banner Ads
	    mAdView.loadAd(adRequest);
	}
	progressBar=(ProgressBar)view.findViewById(R.id.progressBar);
	progressBar.setMax(100);
	totalText=(TextView)view.findViewById(R.id.tot1);
	availText=(TextView)view.findViewById(R.id.avail1);
	selectAllButton = (ImageButton)view.findViewById(R.id.check1);
	// The tag holds the select-all state as an Integer: 0 means the next tap selects everything,
	// and 1 means it clears everything. onClick flips it.
	selectAllButton.setTag(0);
	selectAllButton.setOnClickListener(this);
	shareButton = (Button) view.findViewById(R.id.bkp);
	shareButton.setTextColor(BaseActivity.themeColor);
	deleteButton = (ImageButton) view.findViewById(R.id.delete);
	shareButton.setOnClickListener(this);
	deleteButton.setOnClickListener(this);	
	appList=(ListView)view.findViewById(R.id.appslist);
	appList.setOnItemClickListener(this);
	appList.setFastScrollEnabled(true);
	swipeRefresh=(SwipeRefreshLayout)view.findViewById(R.id.swipe_container);
	swipeRefresh.setOnRefreshListener(this);
	swipeRefresh.setColorSchemeResources(R.color.holo_blue_light,
			R.color.holo_green_light,
			R.color.holo_orange_light,
			R.color.holo_red_light);
	// Inflated with no parent so that it can be attached to and removed from the list by
	// AppLoadTask while a load is running.
	footerView=inflater.inflate(R.layout.footer_layout, null, false);
	appList.getDivider().setAlpha(0);
	// While the list is flinging, the adapter is told it is fast scrolling; any other scroll state
	// switches that off again.
	appList.setOnScrollListener(new AbsListView.OnScrollListener() {
		 @Override
			public void onScrollStateChanged(AbsListView absListView, int i) {
		      if (i == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
		    	if(adapter!=null){
		    		adapter.setFastScrolling(true);
		    	}
		       } else {
		       if(adapter!=null){
			    		adapter.setFastScrolling(false); 
			    	}
		       }
		    }
		 @Override
			public void onScroll(AbsListView absListView, int i, int i1, int i2) {		     
		     
		    }
	});
	// If the fragment is already attached, loading starts here. Otherwise onActivityCreated starts
	// it, and its activity-null check stops a second load and a second receiver registration.
	if(getActivity()!=null){	 
		 initData();
	 }	
	return view;
}

@Override
public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	if (activity == null) {
		initData();
	}
}

/**
 * Must run only once per view, because each call starts another load and registers the receiver
 * again. It also sets the activity field that nearly every other method uses.
 */
private void initData() { 
	activity=(AppCompatActivity) getActivity();
	setHasOptionsMenu(true);
	// load app data
    if (VersionUtils.isAtLeastHoneycomb()) {
	// From Honeycomb on, plain execute() runs tasks one after another, so the thread pool is used
	// to keep this load from waiting behind other AsyncTasks.
	loadTask = new AppLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
    else {
	loadTask = new AppLoadTask().execute();
	}
    registerReceivers();
}
@Override
public void onResume() {
	// Runs updateStorageInfo on every resume, in addition to the call made after each load
	// finishes.
	updateStorageInfo();
	super.onResume();
}
@Override
public void onRefresh() {
	reloadApps();
}
@Override
public void onDestroy() {
	super.onDestroy();
	// One receiver object was registered with two filters, and this single call removes both
	// registrations.
	activity.unregisterReceiver(packageReceiver);
}
@Override
public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	   
	   final MenuItem searchItem = menu.findItem(R.id.action_search);
	    
    if (searchItem != null) {
    	
    	// The menu itself is inflated elsewhere; if it has no search item, no query listener is
    	// attached.
    	searchView = (android.support.v7.widget.SearchView) MenuItemCompat.getActionView(searchItem);
    	searchView.setOnQueryTextListener(new android.support.v7.widget.SearchView.OnQueryTextListener() {
    		
    		// Submitting collapses the search box and filters by the empty string, which brings
    		// back the full list.
    		public boolean onQueryTextSubmit(String query) {
    	        MenuItemCompat.collapseActionView(searchItem);
    	        if(adapter!=null)
    	             adapter.getFilter().filter("");
    	        return false;
    	    }
    	    
    	    // Each keystroke refilters the adapter. Returning false leaves the SearchView's own
    	    // handling in place.
    	    public boolean onQueryTextChange(String newText) {
    	    	if(adapter!=null)
    	       adapter.getFilter().filter(newText);
    	        return false;
    	    }
    	});
        
    }
	   
}

@Override
public void onPrepareOptionsMenu(Menu menu) {
	// Maps the stored sort code to its menu item so the current order shows as checked. An unknown
	// code checks the size-ascending item.
	int sortby = activity.getPreferences(Context.MODE_PRIVATE).getInt("sortby1", 1);	
	int menuItemId;
	switch (sortby) {
	case 1:
		menuItemId=R.id.sortbyname;
		break;
	case 2:
		menuItemId=R.id.sortbystatus;
		break;
	case 3:
		menuItemId=R.id.sortbyinstalltime;
		break;
	case 4:	
		menuItemId=R.id.sortbyinstalltimed;
		break;
	case 5:
		menuItemId=R.id.sortbynamed;
		break;
	case 6:
		menuItemId=R.id.sortbystatusd;
		break;
	default:
		menuItemId=R.id.sortbystatus;
		break;
	}
	if(menu.findItem(menuItemId)!= null){
	menu.findItem(menuItemId).setChecked(true);
	}
}
@Override
public boolean onOptionsItemSelected(MenuItem item) {
	// Stays true for every handled item; the home item and unknown ids return false.
	boolean result = true;
	SharedPreferences pref = activity.getPreferences(Context.MODE_PRIVATE);
	int id = item.getItemId();
	switch (id) {
		case android.R.id.home:
		 activity.finish();
		 result = false;
		break;
		case R.id.sortbyname:
		sortApps(new NameAscComparator());
		item.setChecked(true);
		// Each sort choice saves the same code that onPostExecute reads, so the order survives the
		// next reload. commit() writes synchronously.
		pref.edit().putInt("sortby1", 1).commit();
		break;
		case R.id.sortbynamed:
		sortApps(new NameDescComparator());
		item.setChecked(true);
		pref.edit().putInt("sortby1", 5).commit();
		break;
		case R.id.sortbystatus:
		sortApps(new SizeAscComparator());
		item.setChecked(true);
		pref.edit().putInt("sortby1", 2).commit();
		break;
		case R.id.sortbystatusd:
		sortApps(new SizeDescComparator());
		item.setChecked(true);
		pref.edit().putInt("sortby1", 6).commit();
		break;
		case R.id.sortbyinstalltime:
		sortApps(new InstallTimeAscComparator());
		item.setChecked(true);
		pref.edit().putInt("sortby1", 3).commit();
		break;
		case R.id.sortbyinstalltimed:
		sortApps(new InstallTimeDescComparator());
		item.setChecked(true);
		pref.edit().putInt("sortby1", 4).commit();
		break;
	case R.id.gopro: 
		Intent intent1 = new Intent(Intent.ACTION_VIEW);
		// The pro listing is addressed by appending "pro" to this app's own package name.
		intent1.setData(Uri.parse("market://details?id="+activity.getPackageName()+"pro"));
		startActivity(intent1);
		 break;
	case R.id.freeapp: 
		 Intent intent2 = new Intent(Intent.ACTION_VIEW);
		 intent2.setData(Uri.parse("market://details?id="+activity.getPackageName()));
		 startActivity(intent2);	
		 break;
	case R.id.rate: 
		 Intent intent3 = new Intent(Intent.ACTION_VIEW);
		 intent3.setData(Uri.parse("market://details?id="+activity.getPackageName()));
		 startActivity(intent3);
		 break;
	case R.id.reload: 
		 reloadApps();
		 break;
	case R.id.more: 
		 Intent intent4 = new Intent(Intent.ACTION_VIEW);
		 intent4.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio"));
		 startActivity(intent4);
		 break;
    case R.id.quit: 
    	 activity.finish();
		 // After finishing the activity, the whole process is ended, not just this screen.
		 System.exit(0);
		 break;
  
		default:
			result = false;	
	}
	
    return result;
}
private void sortApps(Comparator<AppInfo> appComparator) {
	// Sorts the adapter's current items in place; apps added later by a running load are only
	// ordered by onPostExecute's sort.
	adapter.sort(appComparator);	
}
/**
 * Builds one plain-text message with a name line and a store link line for each selected app,
 * followed by a fixed footer naming this app. For example, two selected apps give two name and
 * link pairs, then the footer. onClick only calls this when at least one app is selected.
 */
protected void shareSelected() {
	 if(adapter!=null){
	  List<AppInfo> apps=adapter.getItems();
	  if(apps!=null){
		  int appscount=apps.size();
		  String msg1="";
		  String msg2="";
			 for (int i = 0; i <appscount; i++) {
				 if (apps.get(i).isSelected()){
					 msg2= String.format("Name : %s", apps.get(i).getLabel())+
							             "\n"+String.format("Link : market://details?id=%s", apps.get(i).getPackageName());
					 msg1=msg1+msg2+"\n";
				 }
			 }
			 msg1=msg1+"Send via App Share\n"+"link:market://details?id="+activity.getPackageName();
		 Intent sendIntent = new Intent(Intent.ACTION_SEND);
		 sendIntent.setType("text/plain");
		 sendIntent.putExtra(Intent.EXTRA_TEXT,msg1);
		 activity.startActivity(Intent.createChooser(sendIntent,"Share Selected"));
	  }
   }
}
private void registerReceivers() {
	packageReceiver = new PackageChangeReceiver();
	// make sure this fragment receives package related intents
	IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
	packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
	packageFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
	packageFilter.addDataScheme("package");
	activity.registerReceiver(packageReceiver, packageFilter);
	// This filter has no data scheme, because a filter with a scheme does not match intents that
	// have no data, and the theme broadcast carries none.
	IntentFilter intentFilter = new IntentFilter();
	intentFilter.addAction("theme_color_changed");
	activity.registerReceiver(packageReceiver, intentFilter);
}
private final class PackageChangeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		final Uri data = intent.getData();
		String pkgName;
		if (data != null) {
			// the scheme-specific part of a "package:" uri is the package name
			pkgName = data.getEncodedSchemeSpecificPart();
		} else {
			// Intents without data, such as the theme broadcast, get this app's own package name.
			// It is used only in the removal branch.
			pkgName = context.getPackageName();
		}
		// Only removal changes the list; the removal half of an update (EXTRA_REPLACING) keeps the
		// app. Added and changed packages are ignored until the next reload.
		if (Intent.ACTION_PACKAGE_REMOVED.equalsIgnoreCase(action)
				&& !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
			if (adapter != null) {
				adapter.removePackage(pkgName);
			}
		} else if (Intent.ACTION_PACKAGE_CHANGED.equalsIgnoreCase(action)) {
		} else if (Intent.ACTION_PACKAGE_ADDED.equalsIgnoreCase(action)) {
		} else if ("theme_color_changed".equalsIgnoreCase(action)) {
			shareButton.setTextColor(BaseActivity.themeColor);
			// Updates the share button color here because refreshTheme is not shown to handle it.
			refreshTheme();
		}
	}
}
/**
 * Every button action needs a loaded adapter, so clicks made before the first load creates one are
 * ignored.
 */
public void onClick(View v) {
	if(adapter!=null){
	if(v==shareButton){			
		 if(adapter.getSelectedCount()==0){
				Toast.makeText(activity, "select app first!", Toast.LENGTH_SHORT).show();
				}
		 else {
			 // The dialog's index decides the action: 0 sends text links through shareSelected,
			 // and 1 sends the APK files themselves.
			 final CharSequence list_items[] = {"Share Link", "Share App"};
			 AlertDialog.Builder builder = new AlertDialog.Builder(activity);

				builder.setTitle("Share");
	    		builder.setItems(list_items, new DialogInterface.OnClickListener() {			
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == 0) {
						 shareSelected();
					} else if (which == 1) {
								// Collects a file URI for the installed APK of each selected app
								// and sends them all in one multi-item intent.
								List<Uri> selectedApps = new ArrayList<Uri>();
			        			Intent shareIntent = new Intent();
			        			shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
			        			shareIntent.setType("*/*");
			        			List<AppInfo> apps = adapter.getItems();
				        			if(apps!=null){ 
				        			for(AppInfo app : apps){
				        				if(app.isSelected()){
				        					selectedApps.add(Uri.fromFile(new File(app.getSourcePath())));
				        				}
				        			}
			        			// The cast holds because selectedApps was created as an ArrayList.
			        			// If the adapter returns no item list, nothing is sent.
			        			shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,(ArrayList<? extends Parcelable>) selectedApps);
			        			startActivity(shareIntent);
			        			}
					}
					
				}
			});	
						
				
				AlertDialog alert = builder.create();
				alert.show();
		 }
	}else if(v==deleteButton){
		 if(adapter.getSelectedCount()==0){
				Toast.makeText(activity, "select app first!", Toast.LENGTH_SHORT).show();
				}
		 else{
			 final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
			 	
 			 	alertDialog.setTitle("Uninstall Apps");
 			 	
 			 	alertDialog.setMessage("Are You sure u want to Uninstall selected Apps?");
 			 	alertDialog.setCancelable(true);
 			 	
 			 	alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Yes", new DialogInterface.OnClickListener() {
 			 		public void onClick(DialogInterface dialog, int which) {
 			 			if(adapter!=null){
 		        			int n = adapter.getCount(); 
 		        			// Starts one system uninstall screen for each selected app, in list
 		        			// order. Completed removals come back through PackageChangeReceiver,
 		        			// which drops them from the adapter.
 		        			for(int i=0;i<n;i++){
 		        				if(adapter.getApp(i).isSelected()){
 		    			Intent intent = new Intent(Intent.ACTION_DELETE);
 		    			intent.setData(Uri.parse("package:" + adapter.getApp(i).getPackageName()));
 		    			startActivity(intent);
 		        				} 
 		    			} 
 		        		} 
 				    }}); 
 					
 				alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,"No", new DialogInterface.OnClickListener() {
 					  	public void onClick(DialogInterface dialog, int which) {
 						dialog.dismiss(); 
 				    	}});
 					
 				alertDialog.show();
		 }
	}else if(v==selectAllButton){
		if(adapter!=null){
	      // equals(0) compares against an autoboxed Integer, which matches the Integer tags set in
	      // onCreateView and here.
	      if(selectAllButton.getTag().equals(0)){
        	selectAllButton.setTag(1);
        	if(BaseActivity.isDarkTheme()){
        	 selectAllButton.setImageResource(R.drawable.btn_check_on_holo_dark);
        	}else {
        	 selectAllButton.setImageResource(R.drawable.btn_check_on_holo_light);	
        	}
        	adapter.selectAll();
        }
        else {
        	selectAllButton.setTag(0);
        	if(BaseActivity.isDarkTheme()){
        	 selectAllButton.setImageResource(R.drawable.btn_check_off_holo_dark);
        	}else {
        	 selectAllButton.setImageResource(R.drawable.btn_check_off_holo_light);
        	}
        	adapter.deselectAll();
        }
		}
	}
	}
}
/**
 * Each run replaces the adapter, so a reload discards earlier items and their selections. Work is
 * split across threads: onPreExecute and onPostExecute run on the UI thread, while doInBackground
 * queries the package manager.
 */
final class AppLoadTask extends AsyncTask<AppInfo, Integer, Void> {
	protected void onPreExecute() {
		swipeRefresh.setRefreshing(true);
		appList.addFooterView(footerView);
		// The item layout is chosen by theme, in the same way as the main layout in onCreateView.
		adapter = new AppListAdapter(activity,AppListFragment.this, BaseActivity.isDarkTheme() ? R.layout.card_list_item:R.layout.card_list_item_light);
		appList.setAdapter(adapter);
	}
	@Override
	protected Void doInBackground(AppInfo... apps) {
		SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(activity);
		// System apps are listed only when the "checkbox_preference" setting is on; it defaults to
		// off.
		boolean showSystemApps = sPref.getBoolean("checkbox_preference", false);
		PackageManager pkgManager = activity.getPackageManager();
		List<PackageInfo> packages = pkgManager.getInstalledPackages(0);
		int sdkVer = android.os.Build.VERSION.SDK_INT;
		for (PackageInfo pkg : packages) {
			ApplicationInfo appInfo = pkg.applicationInfo;
			// Tests the FLAG_SYSTEM bit. For example, flags of FLAG_SYSTEM plus other bits still
			// count as a system app.
			boolean systemApp = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM;
			if (systemApp && !showSystemApps) {
				continue;
			}
			final AppInfo app = new AppInfo();
			app.setLabel(pkg.applicationInfo.loadLabel(pkgManager).toString());
			app.setPackageName(pkg.packageName);
			app.setVersionName(pkg.versionName);
			app.setVersionCode(pkg.versionCode);
			app.setSourcePath(pkg.applicationInfo.publicSourceDir);
			// Above Froyo, PackageInfo has lastUpdateTime. On older releases, the APK file's
			// modification time is used instead. Both paths show the date as month-day-year.
			if (sdkVer > android.os.Build.VERSION_CODES.FROYO) {
				app.setInstallTime(pkg.lastUpdateTime);
				app.setDateText(new SimpleDateFormat("MM-dd-yyyy").format(new Date(pkg.lastUpdateTime)));
			} else {
				long instTime = new File(app.getSourcePath()).lastModified();
				app.setInstallTime(instTime);
				app.setDateText(new SimpleDateFormat("MM-dd-yyyy").format(new Date(instTime)));
			}
			// The size shown and sorted on is the length of the APK at the public source path
			// only.
			app.setSizeText(Formatter.formatFileSize(activity, new File(app.getSourcePath()).length()));
			app.setSizeBytes(new File(app.getSourcePath()).length());
			Log.e("new", "app loaded "+ app.getLabel()); 
			// Adapter changes happen only on the UI thread, so each app is posted there and the
			// list grows while loading. These posts are queued before onPostExecute, so they run
			// ahead of the final sort.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {				 
				adapter.addApp(app);
				}
			});
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		if (adapter !=null) {
			Comparator<AppInfo> comp;
			// The sort preference codes are 1 name A-Z, 2 size ascending, 3 install time ascending, 4
			// install time descending, 5 name Z-A and 6 size descending. Any other value falls back to
			// name A-Z. These codes must stay in step with onPrepareOptionsMenu and
			// onOptionsItemSelected.
			int sortby = activity.getPreferences(Context.MODE_PRIVATE).getInt("sortby1", 1);
			switch (sortby) {
			case 1:
				comp = new NameAscComparator();
				break;
			case 2:
				comp = new SizeAscComparator();
				break;
			case 3:
				comp = new InstallTimeAscComparator();
				break;
			case 4:
				comp = new InstallTimeDescComparator();
				break;
			case 5:
			comp = new NameDescComparator();
			break;
			case 6:
			comp = new SizeDescComparator();
			break;
			default:
				comp = new NameAscComparator();
				break;
			}
			// The sort runs once, after every app has been added, and overrides the arrival order.
			adapter.sort(comp);
			updateStorageInfo();
			swipeRefresh.setRefreshing(false);
			// Removing the footer, together with the refresh spinner, marks the load as finished
			// for the user.
			appList.removeFooterView(footerView);
			// prompt Rate App Dialog
			RateAppPrompt.showRatePrompt(activity);
			ProPurchasePrompt.showProPrompt(activity, "");
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {

	}

}
//And this is a sort comparator based on name:
private final class NameAscComparator implements Comparator<AppInfo> {
	public int compare(AppInfo a, AppInfo b) {
		// Compares labels ignoring case, so "apple" comes before "Banana".
		return a.getLabel().compareToIgnoreCase(b.getLabel());

	}
}
//And this is a sort comparator based on name descending:
private final class NameDescComparator implements Comparator<AppInfo> {
	public int compare(AppInfo a, AppInfo b) {
		// Negating the case-insensitive comparison puts "zebra" before "Apple".
		return -a.getLabel().compareToIgnoreCase(b.getLabel());
	}
}
// sort comparator based on size, largest first
private final class SizeDescComparator implements Comparator<AppInfo> {
	public int compare(AppInfo a, AppInfo b) {
		int returnVal = 0;
		// A null item makes the comparison throw ClassCastException instead of returning a value.
		if (a != null && b != null) {
			double a_size = a.getSizeBytes();
			double b_size = b.getSizeBytes();

			// A larger size returns -1, so it sorts first. For example, 5000000 bytes against
			// 2000000 bytes gives -1.
			if (a_size > b_size)
				returnVal = -1;
			else if (a_size == b_size)
				returnVal = 0;
			else if (a_size < b_size)
				returnVal = 1;
		} else {
			throw new ClassCastException();
		}
		return returnVal;
	}
}
// sort comparator based on size, smallest first
private final class SizeAscComparator implements Comparator<AppInfo> {
	public int compare(AppInfo a, AppInfo b) {
		int returnVal = 0;
		if (a != null && b != null) {
			double a_size = a.getSizeBytes();
			double b_size = b.getSizeBytes();

			if (a_size > b_size)
				returnVal = -1;
			else if (a_size == b_size)
				returnVal = 0;
			else if (a_size < b_size)
				returnVal = 1;
		} else {
			throw new ClassCastException();
		}
		// This negates the result of the same test as SizeDescComparator, so the two classes always
		// give opposite orders.
		return -returnVal;
	}
}
// sort comparator based on install time, oldest first
private final class InstallTimeAscComparator implements Comparator<AppInfo> {
	public int compare(AppInfo a, AppInfo b) {
		int returnVal = 0;
		long a_time = a.getInstallTime();
		long b_time = b.getInstallTime();

		if (a_time > b_time)
			returnVal = -1;
		else if (a_time == b_time)
			returnVal = 0;
		else if (a_time < b_time)
			returnVal = 1;
		// Negated, so times of 100 and 200 give 1 before the sign flip and -1 after it, which puts
		// the older app first.
		return -returnVal;
	}
}
// sort comparator based on install time, newest first
private final class InstallTimeDescComparator implements Comparator<AppInfo> {
	public int compare(AppInfo a, AppInfo b) {
		int returnVal = 0;
		long a_time = a.getInstallTime();
		long b_time = b.getInstallTime();

		if (a_time > b_time)
			returnVal = -1;
		else if (a_time == b_time)
			returnVal = 0;
		else if (a_time < b_time)
			returnVal = 1;
		// Returned unnegated, so the larger, newer time sorts first.
		return returnVal;
	}
}

/**
 * Opens a popup of actions for one app, and the chosen action acts on that app alone, not on the
 * selection.
 */
@Override
public void showItemMenu(View v, final AppInfo app) {
		PopupMenu popup = new PopupMenu(activity, v);
		Menu menu = popup.getMenu();
		// String resource ids serve as both the item id and the title, and the switch below
		// matches on those ids. The order values group the items in pairs.
		menu.add(0, R.string.launch, 0, R.string.launch);
		menu.add(0, R.string.view, 1, R.string.view);
		menu.add(0, R.string.uninstall, 1, R.string.uninstall);
		menu.add(0, R.string.share, 2, R.string.share);
		menu.add(0, R.string.sharel, 2, R.string.sharel);
		menu.add(0, R.string.details, 3, R.string.details);
        popup.show();
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				int id = item.getItemId();
				switch (id) {
				case R.string.launch:
					Intent intent = activity.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
					try {
						if (intent != null) {
							startActivity(intent);
						} else {
							// With no launch intent, an intent whose action is the package name is
							// tried. If no activity matches, the catch shows a toast.
							startActivity(new Intent(app.getPackageName()));
				        }
				    } catch (ActivityNotFoundException e) {
						Toast.makeText(activity, "Error launching app",Toast.LENGTH_SHORT).show();
				    }
					break;
				case R.string.share:
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("*/*");
					// Shares the single APK as a file URI built from its source path.
					shareIntent.putExtra(Intent.EXTRA_STREAM,Uri.parse("file://" + app.getSourcePath()));
					startActivity(Intent.createChooser(shareIntent,"Share via"));
					break;
				case R.string.sharel:
					// Unlike shareSelected, this link uses the https store address rather than a
					// market URI.
					String storeUrl="https://play.google.com/store/apps/details?id=";
					String msg1= String.format("Name : %s", app.getLabel())+ "\n"+ String.format("Link : "+storeUrl+"%s", app.getPackageName());
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");
					sendIntent.putExtra(Intent.EXTRA_TEXT,msg1);
					startActivity(Intent.createChooser(sendIntent, "Share via"));
				    break;

				case R.string.uninstall:
					Intent uninstallIntent = new Intent(Intent.ACTION_DELETE);
					uninstallIntent.setData(Uri.parse("package:"+ app.getPackageName()));
					startActivity(uninstallIntent);
					break;

				case R.string.view:
					Intent viewIntent = new Intent(Intent.ACTION_VIEW);
					viewIntent.setData(Uri.parse(String.format("market://details?id=%s", app.getPackageName())));
					startActivity(viewIntent);
					break;
				case R.string.details:
					AppListFragment.this.startAppSettings(app.getPackageName());
					break;
				}
				// Returning false reports the click as unhandled even though an action ran.
				return false;
			}
		});

	}
/**
 * Gingerbread and later have a public app details action. Older releases address the settings
 * screen by class name, with an extra key that differs between Froyo and earlier releases.
 */
@SuppressWarnings("deprecation")
protected void startAppSettings(String pkgName) {
	int sdkVer = android.os.Build.VERSION.SDK_INT;
	if (sdkVer >= android.os.Build.VERSION_CODES.GINGERBREAD) {
		startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:"+ pkgName)));
	} else {
		final String appPkg = (sdkVer == android.os.Build.VERSION_CODES.FROYO ? "pkg" : "com.android.settings.ApplicationPkgName");
		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
		i.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
		i.putExtra(appPkg, pkgName);
		startActivity(i);
	}
}
/**
 * Called from swipe-to-refresh and the reload menu item. An accepted call builds a new adapter in
 * onPreExecute, so the list and all selections start over.
 */
private void reloadApps() {
    // start a new load only if none is pending or running
    if (loadTask == null || (loadTask.getStatus() != AsyncTask.Status.PENDING && loadTask.getStatus() != AsyncTask.Status.RUNNING)) {
        if (VersionUtils.isAtLeastHoneycomb()) {
            loadTask = new AppLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            loadTask = new AppLoadTask().execute();
        }
    }
}
@Override
public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
	// The item can be null, for example for a position without data, in which case the tap does
	// nothing.
	AppInfo app = (AppInfo) parent.getItemAtPosition(position);
	if(app!=null){
		if(app.isSelected()){
			app.setSelected(false);
		}else {
			app.setSelected(true);
		}
		// The flag lives on the AppInfo, so the adapter is told to redraw to show the change.
		adapter.notifyDataSetChanged();
	}	
}
}
