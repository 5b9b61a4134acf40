/*
 * Hosts the navigation graph and routes incoming links to guide screens. onCreate tags analytics
 * with the app type, sets the theme and layout, migrates old guide storage, starts billing, wires
 * the action bar to navigation and handles the launch intent. Links come as ACTION_VIEW intents or
 * from NFC tags, which reach this activity while it is in front through the foreground dispatch
 * turned on in onResume and off in onPause. Both paths end in handleDeepLink, which parses the
 * link into UriData and then either selects a chapter in an open GuideFragment or deep-links to
 * the guide or its preview.
 */
package com.selvavik.app;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.tech.Ndef;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import at.codepool.payment.BillingManager;

import com.google.android.gms.instantapps.InstantApps;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvavik.app.data.UriData;
import com.selvavik.app.helpers.Logger;
import com.selvavik.app.repositories.GuidesRepository;
import com.selvavik.app.services.storage.KeyValueService;
import com.selvavik.app.services.storage.OldGuideImportService;
import com.selvavik.app.ui.guide.controllers.GuideFragment;

import java.io.File;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";
    private static final String STATUS_INSTANT = "instant";
    private static final String STATUS_INSTALLED = "installed";
    /**
     * Name of the Firebase Analytics user property whose value is instant or installed; it is set
     * again on every onCreate.
     */
    private static final String ANALYTICS_USER_PROP = "app_type";


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        boolean isInstantApp = InstantApps.getPackageManagerCompat(this)
                .isInstantApp();

        if (isInstantApp) {
            firebaseAnalytics.setUserProperty(ANALYTICS_USER_PROP, STATUS_INSTANT);
        } else {
            firebaseAnalytics.setUserProperty(ANALYTICS_USER_PROP, STATUS_INSTALLED);
        }

        // setTheme runs before setContentView so the inflated views pick up the theme.
        setTheme(R.style.Theme_Selvavik);
        setContentView(R.layout.main_activity);

        // Runs on every creation of the activity. The rename happens only once, but an import runs
        // whenever the oldGuides folder still exists.
        handleOldGuides();

        BillingManager.getInstance().initializeBillingHelper(this);

        // Every new activity, recreated ones too, connects its action bar to navigation.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController);

        // Deep links that start the activity come in through the launch intent; later ones arrive
        // in onNewIntent. A recreated activity has handled its launch intent already.
        if (null == savedInstanceState && getIntent() != null) {
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Foreground dispatch gives this activity priority for NFC tags while it is resumed; a
        // device without NFC returns a null adapter and skips it.
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
        if (adapter != null) {
            PendingIntent pIntent;
            // The tag's action and extras are filled into this intent, so it must be mutable:
            // FLAG_MUTABLE exists and is required from API 31, older versions pass no flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // FLAG_ACTIVITY_SINGLE_TOP keeps the resumed activity and delivers the tag intent
                // to onNewIntent instead of starting another instance.
                pIntent = PendingIntent.getActivity(this, 0, new Intent(this,
                        getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
            } else {
                pIntent = PendingIntent.getActivity(this, 0, new Intent(this,
                        getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
            }
            IntentFilter intentFilter = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
            try {
                // Matches NDEF messages of any MIME type, while the tech list passed below limits
                // dispatch to tags that support Ndef.
                intentFilter.addDataType("*/*");
            } catch (IntentFilter.MalformedMimeTypeException e) {
                throw new RuntimeException("fail", e);
            }
            adapter.enableForegroundDispatch(this, pIntent, new IntentFilter[]{intentFilter},
                    new String[][] {new String[] {Ndef.class.getName()}});
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
        if (adapter != null) {
            // Undoes the enable in onResume before the activity leaves the foreground.
            adapter.disableForegroundDispatch(this);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // Lets the navigation graph handle the up button first and falls back to the default
        // behaviour only when navigateUp returns false.
        return navController.navigateUp() || super.onSupportNavigateUp();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult(" + requestCode + ", " + resultCode + ", " + data);
        // Every activity result is passed to the billing manager unfiltered.
        BillingManager.getInstance().handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.v(TAG, "onNewIntent");
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);

        String action = intent.getAction();

        String uriString = intent.getDataString();

        // NFC intents carry the link inside NDEF records rather than in the intent data, so they
        // are read separately from ACTION_VIEW.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action) ||
                NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {

            Parcelable[] rawMsg = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            if (rawMsg != null) {
                NdefMessage[] msgs = new NdefMessage[rawMsg.length];
                for (int i = 0; i < rawMsg.length; i++) {
                    msgs[i] = (NdefMessage) rawMsg[i];
                    // Every record that yields a URI is handled, so a tag holding several link
                    // records triggers one deep link per record, in the order they appear.
                    for (NdefRecord ndefRecord : msgs[i].getRecords()) {
                        final Uri nfcUri = ndefRecord.toUri();
                        if (null != nfcUri) {
                            Log.d(TAG, "found uri in nfc: " + nfcUri.toString());
                            handleDeepLink(navController, nfcUri);
                        }
                    }
                }
            }
        } else if (Intent.ACTION_VIEW.equals(action) && uriString != null) {
            // Only ACTION_VIEW intents with a data string count as links; any other action, such
            // as the launcher's ACTION_MAIN, is ignored.
            Uri uri = Uri.parse(uriString);
            if (uri != null) {
                Logger.d(TAG, "handle intent uri: " + uri.toString());
                handleDeepLink(navController, uri);
            }
        }
    }

    /**
     * Returns the first child of the nav host, which is the current destination fragment, or null
     * while the host has no child yet.
     */
    private Fragment getForegroundFragment() {
        Fragment navHostFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        if (navHostFragment == null) {
            return null;
        }
        List<Fragment> children = navHostFragment.getChildFragmentManager().getFragments();
        return children.isEmpty() ? null : children.get(0);
    }

    /**
     * Cases are tried in order. Links with an old id are resolved through the repository first,
     * Direct links navigate at once, and GpsNotification links reuse an open GuideFragment when
     * there is one. If UriData.parse returns null, or the trigger is neither Direct nor
     * GpsNotification, nothing happens.
     */
    private void handleDeepLink(final NavController navController, final Uri uri) {
        final UriData uriData = UriData.parse(uri);
        if (null != uriData) {
            if (uriData.isOldId()) {
                // Links that use an old guide id navigate only once the repository finds a guide
                // for that id, and then with the id the repository returns; on a miss or error
                // nothing happens.
                GuidesRepository.getInstance().getGuideByOldId(uriData.getGuideId(), (guide, e) -> {
                    if (null != guide) {
                        // The rebuilt UriData keeps the original link's code, chapter and trigger
                        // and replaces the guide id. It goes straight to handleGuide whatever the
                        // trigger is.
                        handleGuide(navController, new UriData(uri, guide.getGuideId(), false, uriData.getCode(), uriData.getChapter(), uriData.getTrigger()));
                    }
                });
            } else if (uriData.getTrigger() == UriData.UriTrigger.Direct) {
                handleGuide(navController, uriData);
            } else if (uriData.getTrigger() == UriData.UriTrigger.GpsNotification) {
                Fragment fragment = getForegroundFragment();

                if (fragment != null) {
                    Logger.d(TAG, "current fragment is: " + fragment.getClass().getSimpleName());
                    // When a guide is already open, only its selected chapter changes, looked up
                    // from the link's chapter code, without navigating. The guide id in the link
                    // is not compared with the open guide.
                    if (fragment instanceof GuideFragment) {
                        GuideFragment guideFragment = (GuideFragment) fragment;
                        guideFragment.getViewModel().setSelectedChapter(guideFragment.getViewModel().getChapterFromCode(uriData.getChapter()));
                    } else {
                        handleGuide(navController, uriData);
                    }
                } else {
                    handleGuide(navController, uriData);
                }
            }
        }
    }

    /**
     * Guides stored on the device open the guide screen directly with streaming false; others open
     * the preview and also receive the link's code. Both receive guideId and chapterCode. For
     * example, guide 12 not stored locally leads to guidePreviewFragment with guideId 12, the
     * link's code and its chapterCode.
     */
    private void handleGuide(NavController navController, UriData uriData) {
        Bundle deepLinkBundle = new Bundle();
        int fragmentId;
        deepLinkBundle.putInt("guideId", uriData.getGuideId());

        if (GuidesRepository.getInstance().isGuideLocal(this, uriData.getGuideId())) {
            deepLinkBundle.putBoolean("streaming", false);
            fragmentId = R.id.guideFragment;
        } else {
            deepLinkBundle.putString("code", uriData.getCode());
            fragmentId = R.id.guidePreviewFragment;
        }

        deepLinkBundle.putString("chapterCode", uriData.getChapter());

        // The deep link is built as a PendingIntent with its own back stack to the destination and
        // fired at once; a cancelled PendingIntent is only logged.
        try {
            navController.createDeepLink()
                    .setDestination(fragmentId)
                    .setArguments(deepLinkBundle)
                    .createPendingIntent()
                    .send();
        } catch (PendingIntent.CanceledException e) {
            Logger.e(TAG, null, e);
        }
    }

    /**
     * Renames files/guides to files/oldGuides once, remembered by the OLD_GUIDES_DIR_RENAMED flag,
     * and then imports whatever oldGuides holds. The flag is also set when guides never existed,
     * but not when the rename fails, so a failed rename is tried again on the next onCreate.
     */
    private void handleOldGuides() {
        final File oldGuidesDir = new File(getFilesDir(), "oldGuides");
        if (!KeyValueService.loadBoolean(this, KeyValueService.OLD_GUIDES_DIR_RENAMED)) {
            Logger.d(TAG, "Old guides not yet renamed");
            final File guidesDir = new File(getFilesDir(), "guides");
            if (guidesDir.exists()) {
                if (guidesDir.renameTo(oldGuidesDir)) {
                    Logger.d(TAG, "renaming succeded");
                    KeyValueService.saveBoolean(this, KeyValueService.OLD_GUIDES_DIR_RENAMED, true);
                } else {
                    Logger.d(TAG, "renaming failed");
                }
            } else {
                Logger.d(TAG, "Old guides don't exist");
                KeyValueService.saveBoolean(this, KeyValueService.OLD_GUIDES_DIR_RENAMED, true);
            }
        }

        // Checked on every call, independent of the flag, so oldGuides is imported again for as
        // long as the folder exists.
        if (oldGuidesDir.exists()) {
            Logger.d(TAG, "Old guides dir found, lets look for old guides");
            OldGuideImportService.importGuides(this, oldGuidesDir);
        }
    }
}
