/*
 * Shows news grouped by category in horizontal strips, and registers the device for push messages
 * and loads a banner ad when online. onCreate clears the shared static state and starts a
 * CategoriesLoadingTask, which reads cached categories, builds one inflated layout per category
 * and starts one NewsByCategory task per category, then does the same again from the service's
 * answer. Each NewsByCategory stores its list in newsArrayList under the category position and
 * binds a HorizontalListView adapter; swiping to the end of an online strip starts a
 * NewsByCategoryReload that appends more items. The integer position ties together ListCategory,
 * categoriesLayouts, newsArrayList and totalNewsListSize, so all of them must keep the same
 * category order. The back key, the refresh icon and a successful activity result cancel the
 * tracked tasks and clear this state.
 */
package com.evreren.urdunews;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.devsmart.android.ui.AdapterViewScrollListener;
import com.devsmart.android.ui.HorizontalListView;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pinterest.pinit.PinItButton;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsActivity extends Activity
{

    public static Utillities utillities = new Utillities();
    public static boolean toggle_edit_botton = false;
    /**
     * Static, and written by settingOnlineAdapterToPager from the screen width in dp, for example
     * 2.8 for a 360 dp wide screen. Because it depends only on the screen, every category bind
     * writes the same value.
     */
    static float pager_width = 0;
    static float slider_width = (float) 0.75;
    /**
     * Filled in onCreate from the default display's metrics, in pixels rather than dp.
     */
    public static int DeviceWidth;
    public static int DeviceHeight;
    /**
     * A null value makes onCreate load the categories. The value "news" also loads them and shows
     * the news container. Any other value starts no loading. The back key resets it to null.
     */
    static String FirstOpening;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance, so a
     * newer instance's reference survives an older instance's destruction.
     */
    public static Activity actvity;
    boolean cancelAsync = true;
    private AdView adView = null;
    /**
     * Starts at 1 and is set to 0 when a NewsByCategoryReload is about to run.
     */
    public int laySelection = 1;
    /**
     * Holds the service-backed NewsByCategory tasks and the load-more tasks so that back, refresh
     * and logout can cancel them. The cached-category tasks started in
     * CategoriesLoadingTask.onPreExecute are not added here.
     */
    public ArrayList<AsyncTask> arrayOfAsynctasks = new ArrayList<AsyncTask>();
    private NewsSoure newsSource = null;
    /**
     * Cancelled by the refresh icon when columns rather than news are displayed.
     */
    public ArrayList<AsyncTask> arrayOfColAsynctasks = new ArrayList<AsyncTask>();
    /**
     * Registered in onCreate only when a connection exists, for the action
     * "com.evreren.urdunews.Pakistan". Each broadcast must carry extras, since getExtras() is
     * dereferenced directly.
     */
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            intent.getExtras().getString("message");
            // The wake lock is acquired and released straight away, within the same callback.
            WakeLocker.acquire(getApplicationContext());
            WakeLocker.release();
        }
    };
    /**
     * Created in onCreate before loadAds and before any strip can be touched; both loadAds and the
     * load-more touch handler rely on it being set.
     */
    ConnectionDetector cd;
    RelativeLayout category;
    ImageView category_edit;
    RelativeLayout.LayoutParams slidingPanelParameters;
    RelativeLayout.LayoutParams menuPanelParameters;
    LinearLayout.LayoutParams headerPanelParameters;
    LinearLayout.LayoutParams listViewParameters;
    LinearLayout.LayoutParams category_param;
    LinearLayout main_layout;
    LinearLayout PakistnLinear;
    LinearLayout PullNrefRelativeTopChild;
    LinearLayout ColumnsParentLiear;
    View top_upper_view;
    ScrollView mScrollView;
    private DisplayMetrics metrics;
    ArrayList<ImageView> content;
    ArrayList<Integer> content_catgory;
    String[] mListContent = new String[]
            {
                    "cat 1", "cat 2", "cat 3", "cat 4"
            };
    ArrayList<ImageView> arr_images = new ArrayList<ImageView>();
    /**
     * Chooses which branch the refresh icon runs: a reload of the news categories when true, or a
     * reset of the column views when false.
     */
    Boolean IsNewsDisplay = true;
    private LinearLayout adsLayout;

    /**
     * These maps and lists are static and shared by every instance. newsArrayList is keyed by the
     * category position as a string, totalNewsListSize by the position, and the list fields are
     * filled as tasks finish.
     */
    static ArrayList<Category> ListCategory = new ArrayList<Category>();
    public static HashMap<Integer, Integer> totalNewsListSize = new HashMap<Integer, Integer>();
    public static HashMap<String, ArrayList<News>> newsArrayList = new HashMap<String, ArrayList<News>>();
    /**
     * Unlike the maps above, entries are appended in the order tasks finish, not keyed by
     * position. An online bind adds the first item's total, an empty result adds "0", and a cached
     * read adds its count.
     */
    public static ArrayList<String> totalNewsLimit = new ArrayList<String>();
    ArrayList<Columns> arrColumn;
    public Button newsSwitchBtn;
    public Button columnSwitchBtn;
    private ProgressBar refreshProBar;
    private ImageView refreshImg;
    private CategoriesLoadingTask categoriesLoading;
    private CategoriesLoadingTask categoriesReloading;
    /**
     * Each online bind appends its adapter here. onResume notifies all of them when ParentToNotify
     * is not -1.
     */
    ArrayList<MyPagerAdapter> adaptersOfNews = new ArrayList<MyPagerAdapter>();
    private ArrayList<RelativeLayout> categoriesLayouts = new ArrayList<RelativeLayout>();
    /**
     * Per-position flag, keyed by the position as a string, that is true while a load-more request
     * for that strip is running.
     */
    HashMap<String, Boolean> RefresherList = new HashMap<String, Boolean>();
    /**
     * Net count of cached-category tasks started minus NewsByCategory tasks finished.
     * NewsByCategory.onPostExecute uses it to decide when to hide the refresh bar.
     */
    private int asyncTaskCounter = 0;
    HashMap<String, Boolean> RefreashCol = new HashMap<String, Boolean>();
    /**
     * Cleared, along with the column container's views, when the refresh icon is used in column
     * mode.
     */
    HashMap<String, RelativeLayout> ColSourcesLayouts = new HashMap<String, RelativeLayout>();
    HashMap<String, String> MapLastColIdbySourceName = new HashMap<String, String>();
    public static HashMap<String, ArrayList<Columns>> MapColSourceforNotify = new HashMap<String, ArrayList<Columns>>();
    public static HashMap<String, String> MapLastFetchColIdMoreDownload = new HashMap<String, String>();
    /**
     * -1 means there is nothing to refresh on resume. Any other value makes onResume notify every
     * adapter in adaptersOfNews.
     */
    static int ParentToNotify = -1;
    static int ChildPositioning = -1;
    static int ParrentPositioning = -1;
    /**
     * The data source is bound to this instance at construction, so every task of the activity
     * shares the same NewsSoure; onResume opens its database.
     */
    public NewsActivity()
    {
        super();
        newsSource = new NewsSoure(this);
    }

    /**
     * Analytics tracking starts here and is paired with activityStop in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }

    /**
     * Applies the slide-in and hold animations to the transition that is pending when the activity
     * pauses.
     */
    @Override
    protected void onPause()
    {
        super.onPause();


        overridePendingTransition(R.anim.right_slide_in,
                R.anim.hold);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back tears down the screen's loading state before finishing. It cancels unfinished
        // tasks, empties the static collections so the next instance starts empty, and resets
        // FirstOpening so that the next onCreate takes the first-load branch.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            int sizeOfAsyncs = arrayOfAsynctasks.size();
            for (int async = 0; async < sizeOfAsyncs; async++)
            {
                // Tasks that are already cancelled are skipped. A task that has already finished
                // just ignores cancel(true).
                if (!(arrayOfAsynctasks.get(async).isCancelled()))
                {
                    arrayOfAsynctasks.get(async).cancel(true);
                }
            }
            ListCategory.clear();
            adaptersOfNews.clear();
            totalNewsListSize.clear();
            categoriesLayouts.clear();
            newsArrayList.clear();
            totalNewsLimit.clear();
            arrayOfAsynctasks.clear();
            if (FirstOpening != null)
            {
                FirstOpening = null;

            }
            finish();

            // Returning true consumes the key, so the default back handling does not run in
            // addition to finish().
            return true;
        }
        // Other keys, such as volume, go to the default Activity handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Called on every return to the foreground, not only the first.
        newsSource.openDatabase();
        // Refreshes every online strip so that changes made while another screen was in front show
        // up. Offline strips are not in adaptersOfNews and are not notified.
        if (ParentToNotify != -1)
        {
            int sizeOfAdapter = adaptersOfNews.size();
            for (int i = 0; i < sizeOfAdapter; i++)
            {
                adaptersOfNews.get(i).notifyDataSetChanged();
            }
        }
    }


    AsyncTask<Void, Void, Void> mRegisterTask;

    /**
     * The ad view is destroyed before super.onDestroy so that it releases its resources while the
     * activity still exists.
     */
    @Override
    protected void onDestroy()
    {
        if (adView != null)
        {
            adView.destroy();
        }
        super.onDestroy();
        if (actvity == this)
        {
            actvity = null;
        }
        // mRegisterTask is non-null only while the server registration is still running, because
        // its onPostExecute sets it back to null.
        if (mRegisterTask != null)
        {
            mRegisterTask.cancel(true);
        }
        // unregisterReceiver throws IllegalArgumentException when the receiver was never
        // registered, which happens when onCreate ran offline; the catch turns that into a log
        // line. GCMRegistrar.onDestroy runs only when the unregister succeeds, since both calls
        // share the try.
        try
        {
            unregisterReceiver(mHandleMessageReceiver);
            GCMRegistrar.onDestroy(this);
        }
        catch (Exception e)
        {

            Log.e("UnRegister Receiver Error", "> " + e.getMessage());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {


        PinItButton.setPartnerId("YOUR_PINTEREST_PARTNER_ID");
        PinItButton.setDebugMode(true);

        // The static collections outlive earlier instances of this activity. Without clearing
        // them, a second launch would append its categories after the previous list and shift
        // every position.
        ListCategory.clear();
        adaptersOfNews.clear();
        totalNewsListSize.clear();
        categoriesLayouts.clear();
        newsArrayList.clear();
        totalNewsLimit.clear();
        arrayOfAsynctasks.clear();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layer_stack);
        // Publishes this instance in the static field. onDestroy clears the field again only if it
        // still holds this instance.
        NewsActivity.actvity = NewsActivity.this;


        refreshProBar = (ProgressBar) findViewById(R.id.refreshBar);
        refreshImg = (ImageView) findViewById(R.id.refreshImg);
        // The listener refers to PullNrefRelativeTopChild and ColumnsParentLiear, which are looked
        // up further down. It can only fire after onCreate returns, by which time both are set.
        refreshImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // News mode does a full reload: it cancels the tracked tasks, clears all
                // per-category state, removes the category views and runs a fresh
                // CategoriesLoadingTask. A new task object is needed because an AsyncTask can
                // execute only once.
                if (IsNewsDisplay)
                {
                    int sizeOfAsyncs = arrayOfAsynctasks.size();
                    for (int async = 0; async < sizeOfAsyncs; async++)
                    {
                        arrayOfAsynctasks.get(async).cancel(true);
                    }
                    ListCategory.clear();
                    adaptersOfNews.clear();
                    totalNewsListSize.clear();
                    categoriesLayouts.clear();
                    newsArrayList.clear();
                    totalNewsLimit.clear();
                    arrayOfAsynctasks.clear();


                    // buildCategoryLayouts appends layouts, so the old ones are removed before the
                    // reload rebuilds them.
                    PullNrefRelativeTopChild.removeAllViews();
                    // The reload task is kept in its own field and not in arrayOfAsynctasks.
                    categoriesReloading = new CategoriesLoadingTask();
                    try
                    {

                        categoriesLoading.cancel(true);
                        categoriesReloading.execute();
                    }
                    catch (Exception ex)
                    {
                        System.out.println("Error from service: " + ex);
                    }


                }
                else
                {


                    // Column mode resets only when a network is available. Otherwise it shows a
                    // short toast and leaves the current views alone.
                    if (myConnectionChecker())
                    {
                        int sizeOfAsyncs = arrayOfColAsynctasks.size();
                        for (int async = 0; async < sizeOfAsyncs; async++)
                        {
                            arrayOfColAsynctasks.get(async).cancel(true);
                        }

                        // The container is emptied whether or not any source layouts were
                        // recorded.
                        if (ColSourcesLayouts.size() != 0)
                        {
                            ColumnsParentLiear.removeAllViews();
                            ColSourcesLayouts.clear();
                        }
                        try
                        {

                            ColumnsParentLiear.removeAllViews();

                        }
                        catch (Exception e)
                        {
                        }
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "No network access", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        PullNrefRelativeTopChild = (LinearLayout) findViewById(R.id.PulNrefresh);

        ColumnsParentLiear = (LinearLayout) findViewById(R.id.ColumnsParentLiear);

        if (FirstOpening == null)
        {

            try
            {
                categoriesLoading = new CategoriesLoadingTask();
                categoriesLoading.execute();

            }
            catch (Exception ex)
            {
                System.out.println("Error from service: " + ex);
            }

        }
        else if (FirstOpening.equals("news"))
        {
            // The news container is shown and the column container hidden before the categories
            // load.
            PullNrefRelativeTopChild.setVisibility(View.VISIBLE);
            ColumnsParentLiear.setVisibility(View.GONE);
            IsNewsDisplay = true;

            IsNewsDisplay = true;
            try
            {


                categoriesLoading = new CategoriesLoadingTask();
                categoriesLoading.execute();


            }
            catch (Exception ex)
            {
                System.out.println("Error from service: " + ex);
            }


        }

        // The pixel size is read after the loading task has started. The loading task does not use
        // DeviceWidth.
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        DeviceWidth = metrics.widthPixels;
        DeviceHeight = metrics.heightPixels;


        cd = new ConnectionDetector(getApplicationContext());

        // Push registration, the receiver and the ad are set up only when a connection exists at
        // creation.
        if (cd.isConnectingToInternet())
        {
            GCMRegistrar.checkDevice(this);
            GCMRegistrar.checkManifest(this);

            registerReceiver(mHandleMessageReceiver, new IntentFilter(
                    "com.evreren.urdunews.Pakistan"));
            // An empty registration id means the device is not registered yet, so it registers
            // with the sender. Otherwise, if the app's own server does not yet know the id,
            // ServerUtilities.register runs off the UI thread in mRegisterTask.
            final String regId = GCMRegistrar.getRegistrationId(this);
            if (regId.equals(""))
            {
                GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
            }
            else
            {
                if (!GCMRegistrar.isRegisteredOnServer(this))
                {
                    final NewsActivity activity = this;
                    mRegisterTask = new AsyncTask<Void, Void, Void>()
                    {
                        @Override
                        protected Void doInBackground(Void... params)
                        {
                            ServerUtilities.register(activity, regId);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result)
                        {
                            mRegisterTask = null;
                        }
                    };
                    mRegisterTask.execute(null, null, null);
                }
            }
            // loadAds checks the connection again, so it also does nothing when called offline.
            loadAds();
        }

    }

    /**
     * Creates a banner AdView in code with the unit id from VarUtil.admobId, adds it to adsLayout
     * and requests an ad. Offline, adView stays null, and onDestroy checks for that.
     */
    private void loadAds()
    {
        if (cd.isConnectingToInternet())
        {
            adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
            //get the adView
            adView = new AdView(this);
            adView.setAdUnitId(VarUtil.admobId);
            adView.setAdSize(AdSize.BANNER);

            //add to linear layout
            adsLayout.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);


        }
    }

    /**
     * Renders a view into a new bitmap off-screen. The measure specs are EXACTLY with the sizes
     * from the layout params, so the view must carry fixed pixel sizes. A zero measured width or
     * height makes Bitmap.createBitmap throw. RGB_565 has no alpha channel, so transparent areas
     * of the view are not kept transparent.
     */
    public static Bitmap getBitmapFromView(View view)
    {
        //Define a bitmap with the same size as the view
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getLayoutParams().width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(view.getLayoutParams().height, View.MeasureSpec.EXACTLY));

        // Laying out at the measured size is what gives getWidth and getHeight the values used for
        // the bitmap. A view that was never laid out would report zero for both.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.RGB_565);
        //Bind a canvas to it
        Canvas c = new Canvas(b);
        //Draw the view inside the canvas
        view.draw(c);
        return b;
    }

    /**
     * Inflates one category layout for each entry of ListCategory, in list order, sets its header
     * text, and appends it to both categoriesLayouts and the news container. Index i in
     * categoriesLayouts therefore matches category position i. Nothing is cleared here, so callers
     * remove the old views and layouts first.
     */
    public void buildCategoryLayouts()
    {

        for (int i = 0; i < ListCategory.size(); i++)
        {

            final RelativeLayout category = (RelativeLayout) ((LayoutInflater) getApplicationContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.category, null);
            TextView txtv = (TextView) category.findViewById(R.id.category_header_text);
            txtv.setText("" + ListCategory.get(i).getCategoryName());

            // Adding in the same loop keeps the list and the container in the same order.
            categoriesLayouts.add(category);
            PullNrefRelativeTopChild.addView(category);

        }

    }

    /**
     * The refresh icon is hidden while loading. An INVISIBLE view receives no clicks, so a second
     * reload cannot be started from it during the load.
     */
    private void showBar()
    {
        refreshProBar.setVisibility(View.VISIBLE);
        refreshImg.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores the refresh icon. The bar is set to GONE rather than INVISIBLE, so it no longer
     * takes up space.
     */
    private void hideBar()
    {
        refreshProBar.setVisibility(View.GONE);
        refreshImg.setVisibility(View.VISIBLE);
    }

    /**
     * Any request code that comes back with RESULT_OK is handled as a logout. The handler does the
     * same teardown as the back key, removes the category views, opens AfterSplash and finishes
     * this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK)
        {
            int sizeOfAsyncs = arrayOfAsynctasks.size();
            for (int async = 0; async < sizeOfAsyncs; async++)
            {
                if (!(arrayOfAsynctasks.get(async).isCancelled()))
                {
                    arrayOfAsynctasks.get(async).cancel(true);
                }
            }
            ListCategory.clear();
            adaptersOfNews.clear();
            totalNewsListSize.clear();
            categoriesLayouts.clear();
            newsArrayList.clear();
            totalNewsLimit.clear();
            arrayOfAsynctasks.clear();

            PullNrefRelativeTopChild.removeAllViews();
            Toast.makeText(getApplicationContext(), "Logout successfull", Toast.LENGTH_SHORT).show();
            Intent i = new Intent(this, AfterSplash.class);

            startActivity(i);
            finish();
            overridePendingTransition(R.anim.left_in,
                    R.anim.hold);

        }
    }


    /**
     * Returns true only when an active network exists and is connected. getActiveNetworkInfo
     * returns null when there is no network, which gives false.
     */
    public boolean myConnectionChecker()
    {
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected())
        {
            return true;
        }
        return false;
    }

    /**
     * Loads the news categories, first from the local database if present,
     * then from the service, and starts loading the news of each category.
     */
    private class CategoriesLoadingTask extends AsyncTask<String, String, ArrayList<Category>>
    {
        /**
         * Built with the activity as its context. A dialog needs a window token, and an
         * application context would not provide one.
         */
        private final ProgressDialog dialog = new ProgressDialog(
                NewsActivity.this);
        /**
         * 1 means the blocking dialog was shown because no database existed. In that case
         * onPreExecute built no layouts, and onPostExecute must build them.
         */
        private int dialogState = 0;
        /**
         * Number of categories in the current list: the cached count at first, then the service's
         * count in onPostExecute.
         */
        private int categoryCount;

        @Override
        protected void onPreExecute()
        {
            //database work starts---


            showBar();
            // With a cached categories table, the categories and their cached news are shown at
            // once, before the service answers. Each cached category gets a NewsByCategory with
            // "yes", and the counter rises once per task.
            boolean databaseCheck = newsSource.doesDatabaseExist(NewsActivity.this,
                    NewsDetailSQLite.DATABASE_NAME);
            if (databaseCheck)
            {
                if (newsSource.isTableExists(NewsDetailSQLite.tableOfCategories, databaseCheck))
                {

                    // The local categoryCount declared just below shadows this field and covers
                    // the whole of ListCategory.
                    ArrayList<Category> cat = newsSource.getListOfCategories();
                    categoryCount = cat.size();
                    ListCategory.addAll(cat);
                    int categoryCount = ListCategory.size();
                    for (int x = 0; x < categoryCount; x++)
                    {
                        try
                        {
                            asyncTaskCounter++;
                            NewsByCategory newsTask = new NewsByCategory();
                            newsTask.execute(ListCategory.get(x).getCategoryName(), String.valueOf(x),"yes");
                        }
                        catch (Exception e)
                        {
                            System.out.println("Error in webservice of news: " + e.toString());
                        }

                    }

                }

                // On the cached path the category layouts are built here, before the service
                // answers. onPostExecute builds them again only when they don't match the
                // service's categories.
                buildCategoryLayouts();


            }
            else
            {
                // With no database there is nothing to show, so a non-cancelable dialog blocks the
                // screen until the service answers.
                dialogState = 1;
                dialog.setTitle("DAILY");
                dialog.setMessage("Loading News");
                dialog.setIcon(R.drawable.ic_launcher);
                dialog.setCancelable(false);
                dialog.show();


            }
        }

        /**
         * The call runs off the UI thread. The task's parameters are not used.
         */
        @Override
        protected ArrayList<Category> doInBackground(String... params)
        {
            CategoriesService cs = new CategoriesService();

            return cs.Call();

        }

        /**
         * On success this replaces the cached categories with the service's list, stores them,
         * starts one service-backed NewsByCategory per category and rebuilds the layouts when
         * needed. On failure it hides the spinners and shows the error text.
         */
        @Override
        protected void onPostExecute(ArrayList<Category> newsCategoryList)
        {


            if (dialog.isShowing() && dialogState == 1)
            {
                dialog.dismiss();
            }

            // Item 0 carries the service's error text, which is empty on success, so the list is
            // expected to hold at least one element.
            String exceptionCheck = newsCategoryList.get(0).getExceptionInService();
            if (exceptionCheck.equalsIgnoreCase(""))
            {
                categoryCount = newsCategoryList.size();

                boolean databaseCheck = newsSource.doesDatabaseExist(NewsActivity.this,
                        NewsDetailSQLite.DATABASE_NAME);
                if (databaseCheck)
                {
                    if (newsSource.isTableExists(NewsDetailSQLite.tableOfCategories, databaseCheck))
                    {

                        // The table is dropped so that the addCategory calls below rewrite it from
                        // the service's list instead of adding duplicates.
                        newsSource.dropTable(NewsDetailSQLite.tableOfCategories);


                    }
                }

                // The service's list takes the place of the cached categories.
                ListCategory.clear();
                for (int x = 0; x < categoryCount; x++)
                {
                    // Only the category name is copied from the service's item.
                    Category cat = new Category();
                    cat.setCategoryName(newsCategoryList.get(x).getCategoryName());
                    newsSource.addCategory(cat);

                    NewsByCategory newsTask = new NewsByCategory();
                    try
                    {

                        // The "no" flag makes the task fetch from the service. Its position x is
                        // the category's index in the new ListCategory.
                        newsTask.execute(newsCategoryList.get(x).getCategoryName(), x + "","no");
                        arrayOfAsynctasks.add(newsTask);
                    }
                    catch (Exception e)
                    {
                        System.out.println("Error in webservice of news: " + e.toString());
                    }

                    // The category is added even if starting its task threw, so positions stay
                    // aligned with the service's list.
                    ListCategory.add(cat);
                }
                // Layouts built from the cache are built again when they don't match the service's
                // categories, so each position has its layout.
                boolean rebuild = categoriesLayouts.size() != categoryCount;
                for (int x = 0; !rebuild && x < categoryCount; x++)
                {
                    TextView header = (TextView) categoriesLayouts.get(x).findViewById(R.id.category_header_text);
                    // For example, cached [A, B, C] and service [A, C, D] have the same size, but
                    // header 1 reads B instead of C, so rebuild becomes true.
                    rebuild = !header.getText().toString().equals(ListCategory.get(x).getCategoryName());
                }
                // The new layouts exist before any of the service tasks started above reach
                // onPostExecute, because those callbacks run on the UI thread after this method
                // returns.
                if (dialogState == 1 || rebuild)
                {
                    dialogState = 0;
                    PullNrefRelativeTopChild.removeAllViews();
                    categoriesLayouts.clear();
                    buildCategoryLayouts();
                }
            }
            else
            {
                // categoryCount may exceed the number of built layouts, for example when no layouts
                // exist yet, so each index is checked before its spinner is hidden.
                for (int x = 0; x < categoryCount; x++)
                {
                    if (x < categoriesLayouts.size())
                    {
                        ProgressBar proBar = (ProgressBar) categoriesLayouts.get(x).findViewById(R.id.newsLoadProgress);
                        proBar.setVisibility(View.GONE);
                    }

                }

                hideBar();
                Toast.makeText(getApplicationContext(), exceptionCheck, Toast.LENGTH_LONG).show();
            }
        }

    }


    /**
     * Loads the news of one category, either from the service ("no")
     * or from the local database ("yes"), and binds them to the category pager.
     */
    private class NewsByCategory extends AsyncTask<String, String, ArrayList<News>>
    {
        /**
         * Set in doInBackground and read in onPostExecute. AsyncTask makes values written in
         * doInBackground visible to onPostExecute.
         */
        protected String categoryName;
        protected int position;
        protected String offline;

        public NewsByCategory()
        {

        }


        @Override
        protected ArrayList<News> doInBackground(String... params)
        {
            // Parameter order: category name, position as a decimal string, then "yes" for the
            // cache or "no" for the service. A position that is not numeric makes parseInt throw.
            offline = params[2];
            categoryName=params[0];
            position = Integer.parseInt(params[1]);

            ArrayList<News> list;

            if(offline.equalsIgnoreCase("no")) {

                NewsService newsService = new NewsService();

                list=newsService.Call(params[0]);

            }
            else
            {
                // Cached reads return an empty list here. onPostExecute fills it from the database
                // on the UI thread.
                list=new ArrayList<News>();
            }
            return list;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

        }

        /**
         * Binds the finished list to the strip at this task's position. Online results are stored
         * and saved and get the load-more handler; cached results are read from the database and
         * get a read-only strip.
         */
        @Override
        protected void onPostExecute(ArrayList<News> result)
        {

            asyncTaskCounter--;

            // The counter rises only for each cached-category task (in
            // CategoriesLoadingTask.onPreExecute) and falls for every finished NewsByCategory. The
            // refresh bar is hidden when it lands on minus the number of categories, and it is then
            // reset to 0.
            if (asyncTaskCounter == -ListCategory.size())
            {
                // For example, 3 cached categories raise the counter to 3. If the service returns
                // 4 categories, 3 cached and 4 service tasks bring it to 3 - 7 = -4, which matches
                // the 4 entries in ListCategory, so the bar hides. Without a cache, 4 service
                // tasks bring 0 to -4.
                asyncTaskCounter = 0;
                hideBar();
            }

            // After a refresh or a logout cleared the layouts, a late result is dropped without
            // binding.
            if (categoriesLayouts.size() != 0)
            {

                // The position doubles as the index into categoriesLayouts. This holds only while
                // buildCategoryLayouts has added one layout per category in ListCategory order.
                RelativeLayout catLayout = categoriesLayouts.get(position);
                int totalNews=0;

                if (offline.equalsIgnoreCase("no")) {

                    // Both the counted total and the spinner are updated before the result is
                    // checked, so the spinner is hidden even when the service reports an error.
                    totalNews = result.size();

                    totalNewsListSize.put(position, totalNews);
                    ProgressBar proBar = (ProgressBar) catLayout.findViewById(R.id.newsLoadProgress);
                    proBar.setVisibility(View.GONE);
                    TextView noNews = (TextView) catLayout.findViewById(R.id.noNews);

                        if (totalNews > 0) {

                            String exception = "";
                            // A single item whose error text is not empty is an error marker
                            // rather than news. Nothing is stored or bound for it, and the no-news
                            // text stays hidden.
                            if (totalNews == 1) {
                                exception = result.get(0).getExceptionInService();
                            }
                            if (exception.equalsIgnoreCase("")) {
                                proBar.setVisibility(View.INVISIBLE);

                                // Stored before binding, because settingOnlineAdapterToPager and
                                // its adapter read the list back from newsArrayList by position.
                                newsArrayList.put(position + "", result);
                                settingOnlineAdapterToPager(catLayout, result, totalNews, proBar);

                            }
                        } else {

                            // An empty service result records "0" and shows the category's no-news
                            // text.
                            totalNewsLimit.add("0");
                            noNews.setVisibility(View.VISIBLE);
                        }




                }
                else //offline
                {
                    // The spinner is shown while the cache is read. The online branch for the same
                    // position sets it to GONE when its own result arrives.
                    ProgressBar proBar= (ProgressBar) catLayout.findViewById(R.id.newsLoadProgress);
                    proBar.setVisibility(View.VISIBLE);

                    boolean databaseCheck = newsSource.doesDatabaseExist(NewsActivity.this,
                            NewsDetailSQLite.DATABASE_NAME);
                    if (databaseCheck)
                    {
                        ArrayList<News> cachedNews=newsSource.getListOfNews(categoryName);
                        if(cachedNews!=null && cachedNews.size()>0)
                        {
                            // result is the empty list from doInBackground, so after addAll it
                            // holds exactly the cached news.
                            result.addAll(cachedNews);


                            totalNews = result.size();

                            totalNewsListSize.put(position, totalNews);

                            newsArrayList.put(position + "", result);
                            settingOfflineAdapterToPager(catLayout,result,totalNews);
                        }

                    }


                        totalNewsLimit.add("0");



                }
            }
        }

        /**
         * Saves each item under the category name, records the total reported by the first item,
         * picks pager_width from the screen width and attaches an adapter in mode 1. It also sets
         * the touch handler that starts load-more at the end of the strip, and an item click that
         * opens NewsDetailed.
         */
        private void settingOnlineAdapterToPager(RelativeLayout catLayout,ArrayList<News> result,int totalNews,ProgressBar proBar)
        {


            int insertionLimit = result.size();
            for (int i = 0; i < insertionLimit; i++)
            {
                newsSource.addNews(result.get(i),categoryName);
            }

            final HorizontalListView myPager = (HorizontalListView) catLayout.findViewById(R.id.category_pager);
            // The first item's getTotalNews value is taken as the category's total.
            String totalNewsSize = newsArrayList.get(position + "").get(0).getTotalNews();
            totalNewsLimit.add(totalNewsSize);

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Getting the screen width
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics2 = new DisplayMetrics();
            display.getMetrics(outMetrics2);

            float scale = getResources().getDisplayMetrics().density;
            float dpHeight = outMetrics2.heightPixels / scale;
            float dpWidth = outMetrics2.widthPixels / scale;
            System.out.println("Metrics in DPi == dpHeight = " + dpHeight + " | dpWidth = " + dpWidth + " | density = " + scale);
            // The width in dp is pixels divided by density. For example, 1080 px at density 3.0
            // gives 360 dp and a width of 2.8; 800 dp gives 4.5.
            if (dpWidth <= 320)
            {

                pager_width = (float) 2.5;

            }
            else if (dpWidth < 600)
            {

                pager_width = (float) 2.8;

            }
            else if (dpWidth >= 600 && dpWidth <= 720)
            {

                pager_width = (float) 3.5;

            }
            else if (dpWidth > 720)
            {

                pager_width = (float) 4.5;

            }
            else
            {
                double x = Math.pow(dpWidth / dm.xdpi, 2);
                pager_width = (float) Math.sqrt(x) * 1.2f;
            }
            final MyPagerAdapter adapter = new MyPagerAdapter(getApplicationContext(),
                    newsArrayList.get(position + ""),
                    position, categoryName,1);
            myPager.setAdapter(adapter);

            // Registering the adapter lets onResume notify this strip.
            adaptersOfNews.add(adapter);
            myPager.setOnTouchListener(new View.OnTouchListener()
            {// Setting on Touch Listener for handling the touch inside ScrollView
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // Disallow the touch request for parent scroll on touch of child view
                    switch (event.getAction())
                    {
                        case MotionEvent.ACTION_DOWN:
                            v.getParent().requestDisallowInterceptTouchEvent(false);

                            break;
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);

                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Disallow ScrollView to intercept touch events. 
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            // The heading shown in the last visible child is compared with the
                            // heading of the last item in the list. When they match, the user has
                            // reached the end of the strip.
                            if (myPager.getChildAt(myPager.
                                    getLastVisiblePosition()) != null)
                            {
                                TextView lastPosTxt =
                                        (TextView) myPager.getChildAt(
                                                myPager.getLastVisiblePosition()).
                                                findViewById(R.id.news_heading);

                                String pagerLastText = lastPosTxt.getText().toString();
                                int sizeOfList = newsArrayList.get(position + "").size();

                                String listLastText = newsArrayList.get(position + "").
                                        get(sizeOfList - 1).getNewsHeading();
                                // last item reached: load more news for this category
                                if (pagerLastText.equalsIgnoreCase(listLastText))
                                {
                                    // Load-more starts only with a connection. Offline, dragging
                                    // at the end does nothing.
                                    if(cd.isConnectingToInternet()) {
                                        boolean loading = false;
                                        try {
                                            // RefresherList has no entry for a position until its
                                            // first reload, so get() returns null and unboxing
                                            // throws; the empty catch leaves loading false, which
                                            // lets the first load-more request for a category go
                                            // through.
                                            if (!RefresherList.get("" + position))
                                                loading = false;
                                            else
                                                loading = true;
                                        } catch (Exception e) {
                                        }
                                        if (loading == false) {

                                            try {
                                                // The position is marked busy before the reload
                                                // starts so that further ACTION_MOVE events at the
                                                // list end do not start duplicate requests.
                                                // NewsByCategoryReload.onPostExecute sets it back to
                                                // false when the request ends.
                                                RefresherList.put("" + position, true);
                                                proBar.setVisibility(View.VISIBLE);
                                                String catName = ((TextView) catLayout.findViewById(R.id.category_header_text)).getText().toString();
                                                // The reload gets the header's category name, the
                                                // position and the id of the last item held, and is
                                                // tracked so that back, refresh and logout can
                                                // cancel it.
                                                arrayOfAsynctasks.add(
                                                        new NewsByCategoryReload().execute(catName, position + "",
                                                                newsArrayList.get(position + "").get(
                                                                        newsArrayList.get(position + "").size() - 1).getNewsId()));

                                            } catch (Exception e) {
                                                System.out.println("Error in webservice of news: " + e.toString());
                                            }
                                        }
                                    }
                                }
                            }

                            break;
                    }
                    // Handle HorizontalScrollView touch events.
                    return true;
                }
            });
            // The position parameter here shadows the task's position field. It is the tapped
            // item's index within the strip, while parent_position comes from the adapter.
            myPager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent i = new Intent(NewsActivity.this, NewsDetailed.class);
                    // FLAG_ACTIVITY_NEW_TASK is added to the intent that opens NewsDetailed.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("parent_position", adapter.parent_position);
                    i.putExtra("child_position", position);
                    startActivity(i);
                }
            });

            myPager.setAdapterScrollListenrer(new AdapterViewScrollListener()
            {
                @Override
                public void onScrollChanged(HorizontalListView scrollView, int x, int y, int oldx, int oldy)
                {

                }
            });
        }

        /**
         * Binds cached news in mode 0. The total is the cached count rather than the service's
         * figure, nothing is written back to the database, the adapter is not added to
         * adaptersOfNews, and dragging at the end does not start load-more.
         */
        private void settingOfflineAdapterToPager(RelativeLayout catLayout,ArrayList<News> result,int totalNews)
        {

            final HorizontalListView myPager = (HorizontalListView) catLayout.findViewById(R.id.category_pager);
            String totalNewsSize = totalNews+"";
            totalNewsLimit.add(totalNewsSize);

            final MyPagerAdapter adapter = new MyPagerAdapter(getApplicationContext(),
                    newsArrayList.get(position + ""),
                    position, categoryName,0);
            myPager.setAdapter(adapter);

            // Only the scroll hand-off to the parent is kept; there is no end-of-strip check.
            myPager.setOnTouchListener(new View.OnTouchListener()
            {// Setting on Touch Listener for handling the touch inside ScrollView
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // Disallow the touch request for parent scroll on touch of child view
                    switch (event.getAction())
                    {
                        case MotionEvent.ACTION_DOWN:
                            v.getParent().requestDisallowInterceptTouchEvent(false);

                            break;
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);

                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Disallow ScrollView to intercept touch events.
                            v.getParent().requestDisallowInterceptTouchEvent(true);


                            break;
                    }
                    // Handle HorizontalScrollView touch events.
                    return true;
                }
            });
            myPager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent i = new Intent(NewsActivity.this, NewsDetailed.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("parent_position", adapter.parent_position);
                    i.putExtra("child_position", position);
                    startActivity(i);
                }
            });

        }
    }

    /**
     * Fetches the next page of one category's news after a given news id, appends it to that
     * category's list and refreshes the strip. Parameters: category name, position as a string,
     * then the id of the last item currently held.
     */
    public class NewsByCategoryReload extends AsyncTask<String, String, ArrayList<News>>
    {
        protected int position;
        protected String catName;

        @Override
        protected ArrayList<News> doInBackground(String... params)
        {
            NewsService newsService = new NewsService();
            position = Integer.parseInt(params[1]);
            catName = params[0];
            return newsService.CallMore(params[0], params[2]);
        }

        @Override
        protected void onPreExecute()
        {
            // Runs on the UI thread before doInBackground.
            laySelection = 0;
        }

        /**
         * Always hides this strip's spinner. On success it saves the new items, appends them,
         * updates the stored size and notifies the strip's adapter. Both the success and the error
         * path reset the position's busy flag, so another load-more can start.
         */
        @Override
        protected void onPostExecute(ArrayList<News> result)
        {
            // The check guards the case where layouts were cleared by a refresh or a logout while
            // the request was running.
            if (categoriesLayouts != null && categoriesLayouts.size() > 0)
            {
                ProgressBar proBar = (ProgressBar)
                        categoriesLayouts.get(position).
                                findViewById(R.id.newsLoadProgress);
                proBar.setVisibility(View.GONE);
            }
            // Item 0 carries the service's error text, so the list is expected to be non-empty.
            if (result.get(0).getExceptionInService() == "")
            {

                for (News news : result)
                {

                    newsSource.addNews(news,catName);
                }
                // Appending to the same list object the adapter was built from makes
                // notifyDataSetChanged show the new items.
                newsArrayList.get(position + "").addAll(result);
                int newSizeOfArray = newsArrayList.get(position + "").size();
                // adaptersOfNews is filled in completion order, so the adapter is taken from this
                // category's own strip.
                totalNewsListSize.put(position, newSizeOfArray);
                // The strip is found through its layout because adaptersOfNews is in completion
                // order, not position order.
                HorizontalListView myPager = (HorizontalListView) categoriesLayouts.get(position).findViewById(R.id.category_pager);
                ((MyPagerAdapter) myPager.getAdapter()).notifyDataSetChanged();
                Log.w("on post execute position", position + "");
                RefresherList.remove("" + position);
                RefresherList.put("" + position, false);

            }
            else
            {

                Log.e("Exception in more news download", ".");
                // On failure nothing is appended, and only the busy flag is cleared so that a
                // later drag can retry.
                RefresherList.put("" + position, false);
            }
        }

    }

}
