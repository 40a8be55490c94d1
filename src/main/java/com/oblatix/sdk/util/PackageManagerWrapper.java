/*
 * Serves the application's own PackageManager answers through one object, with a shared cache in
 * front of the full installed-package query. The constructor takes the delegate from the
 * application and registers a receiver for package add, remove and replace broadcasts. Each
 * broadcast marks the cache stale, and the next getInstalledPackages call with flags 0 or
 * GET_UNINSTALLED_PACKAGES reloads it from the delegate. The cache and its stale flag are static,
 * so every instance reads and refreshes the same list under a lock on that list. Several list
 * queries catch any Throwable and return an empty list, and a few methods answer with fixed values
 * without asking the delegate.
 */
package com.oblatix.sdk.util;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ChangedPackages;
import android.content.pm.FeatureInfo;
import android.content.pm.InstrumentationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.SharedLibraryInfo;
import android.content.pm.VersionedPackage;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards nearly every call to the application's own PackageManager. Calls for the full
 * installed-package list (flags 0 or GET_UNINSTALLED_PACKAGES) are served from a static cache
 * shared by all instances. Most list queries return an empty list instead of throwing.
 * Abstract: the platform PackageManager (SDK 35) has abstract members this wrapper does not forward.
 */
public abstract class PackageManagerWrapper extends PackageManager {
    /**
     * Per-instance target of every forwarding call; set in the constructor and fetched again from
     * the application each time the cache is reloaded.
     */
    private PackageManager delegate;
    /**
     * Kept so a fresh PackageManager can be fetched from it during a cache reload.
     */
    private Application application;
    /**
     * Static, so all instances share it; it also serves as the lock for reading, reloading and
     * copying the cache and for checking cacheInvalid.
     */
    private static final List<PackageInfo> installedPackageCache = new ArrayList<>();
    private static final List<PackageInfo> packageSnapshot = new ArrayList<>();
    /**
     * cacheInvalid is set by the receiver on any package broadcast and cleared after each reload
     * attempt; volatile so the receiver's write is seen by whichever thread next calls
     * getInstalledPackages.
     */
    private static volatile boolean cacheInvalid = false, packageChangedFlag = false;

    /**
     * application must be non-null, since getPackageManager is called on it at once; each new
     * instance registers one more receiver, and every receiver sets the same static flags.
     */
    public PackageManagerWrapper(Application application) {
        this.delegate = application.getPackageManager();
        this.application = application;
        registerPackageReceiver(application);
    }

    /**
     * Public, so a second call registers a second receiver; both set the same flags, so duplicates
     * only repeat the invalidation.
     */
    public void registerPackageReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: URI as their data, and a filter with no matching
        // data scheme would not match them, so without this line the receiver would never fire.
        intentFilter.addDataScheme("package");
        context.registerReceiver(new PackageChangeReceiver(), intentFilter);
    }

    @Override
    public void addPackageToPreferred(String packageName) {
        delegate.addPackageToPreferred(packageName);
    }

    @Override
    public boolean addPermission(PermissionInfo info) {
        return delegate.addPermission(info);
    }

    @TargetApi(8)
    @Override
    public boolean addPermissionAsync(PermissionInfo info) {
        return delegate.addPermissionAsync(info);
    }

    @Override
    public void addPreferredActivity(IntentFilter filter, int match, ComponentName[] set, ComponentName activity) {
        delegate.addPreferredActivity(filter, match, set, activity);
    }

    @Override
    public boolean canRequestPackageInstalls() {
        // Answers false without consulting the delegate, whatever the app's real install
        // permission is.
        return false;
    }

    @TargetApi(8)
    @Override
    public String[] canonicalToCurrentPackageNames(String[] names) {
        return delegate.canonicalToCurrentPackageNames(names);
    }

    @Override
    public int checkPermission(String permName, String pkgName) {
        return delegate.checkPermission(permName, pkgName);
    }

    @Override
    public int checkSignatures(int uid1, int uid2) {
        return delegate.checkSignatures(uid1, uid2);
    }

    @Override
    public int checkSignatures(String pkg1, String pkg2) {
        return delegate.checkSignatures(pkg1, pkg2);
    }

    /**
     * Does nothing; paired with getInstantAppCookie returning an empty array and
     * updateInstantAppCookie ignoring its input.
     */
    @Override
    public void clearInstantAppCookie() {
    }

    @Override
    public void clearPackagePreferredActivities(String packageName) {
        delegate.clearPackagePreferredActivities(packageName);
    }

    @TargetApi(8)
    @Override
    public String[] currentToCanonicalPackageNames(String[] names) {
        return delegate.currentToCanonicalPackageNames(names);
    }

    /**
     * Equality, hashing and the string form come from the delegate, not from this wrapper; a
     * wrapper also equals itself.
     */
    @Override
    public boolean equals(Object obj) {
        return obj == this || delegate.equals(obj);
    }

    @TargetApi(17)
    @Override
    public void extendVerificationTimeout(int id, int verificationCodeAt,
                                          long millisecondsToDelay) {
        delegate.extendVerificationTimeout(id, verificationCodeAt, millisecondsToDelay);
    }

    @TargetApi(20)
    @Override
    public Drawable getActivityBanner(ComponentName activityName) throws NameNotFoundException {
        return delegate.getActivityBanner(activityName);
    }

    @TargetApi(20)
    @Override
    public Drawable getActivityBanner(Intent intent) throws NameNotFoundException {
        return delegate.getActivityBanner(intent);
    }

    @Override
    public Drawable getActivityIcon(ComponentName activityName) throws NameNotFoundException {
        return delegate.getActivityIcon(activityName);
    }

    @Override
    public Drawable getActivityIcon(Intent intent) throws NameNotFoundException {
        return delegate.getActivityIcon(intent);
    }

    @Override
    public ActivityInfo getActivityInfo(ComponentName component, int flags)
            throws NameNotFoundException {
        return delegate.getActivityInfo(component, flags);
    }

    @TargetApi(9)
    @Override
    public Drawable getActivityLogo(ComponentName activityName) throws NameNotFoundException {
        return delegate.getActivityLogo(activityName);
    }

    @TargetApi(9)
    @Override
    public Drawable getActivityLogo(Intent intent) throws NameNotFoundException {
        return delegate.getActivityLogo(intent);
    }

    @Override
    public List<PermissionGroupInfo> getAllPermissionGroups(int flags) {
        return delegate.getAllPermissionGroups(flags);
    }

    @Override
    public Drawable getApplicationBanner(ApplicationInfo info) {
        return delegate.getApplicationBanner(info);
    }

    @Override
    public Drawable getApplicationBanner(String packageName) throws NameNotFoundException {
        return delegate.getApplicationBanner(packageName);
    }

    @Override
    public int getApplicationEnabledSetting(String packageName) {
        return delegate.getApplicationEnabledSetting(packageName);
    }

    @Override
    public Drawable getApplicationIcon(ApplicationInfo info) {
        return delegate.getApplicationIcon(info);
    }

    @Override
    public Drawable getApplicationIcon(String packageName) throws NameNotFoundException {
        return delegate.getApplicationIcon(packageName);
    }

    @Override
    public ApplicationInfo getApplicationInfo(String packageName, int flags)
            throws NameNotFoundException {
        return delegate.getApplicationInfo(packageName, flags);
    }

    @Override
    public CharSequence getApplicationLabel(ApplicationInfo info) {
        return delegate.getApplicationLabel(info);
    }

    @TargetApi(9)
    @Override
    public Drawable getApplicationLogo(ApplicationInfo info) {
        return delegate.getApplicationLogo(info);
    }

    @TargetApi(9)
    @Override
    public Drawable getApplicationLogo(String packageName) throws NameNotFoundException {
        return delegate.getApplicationLogo(packageName);
    }

    @Override
    public ChangedPackages getChangedPackages(int sequenceNumber) {
        // Returns null for every sequence number instead of forwarding, so callers must handle a
        // null result.
        return null;
    }

    @Override
    public int getComponentEnabledSetting(ComponentName componentName) {
        return delegate.getComponentEnabledSetting(componentName);
    }

    @Override
    public Drawable getDefaultActivityIcon() {
        return delegate.getDefaultActivityIcon();
    }

    @Override
    public Drawable getDrawable(String packageName, int resId, ApplicationInfo appInfo) {
        return delegate.getDrawable(packageName, resId, appInfo);
    }

    @Override
    public List<ApplicationInfo> getInstalledApplications(int flags) {
        List<ApplicationInfo> tmpList;
        try {
            // Any exception or error from the delegate is swallowed and replaced by an empty
            // mutable list, so callers cannot tell a failed query from one that found nothing.
            tmpList = delegate.getInstalledApplications(flags);
        } catch (Throwable t) {
            tmpList = new ArrayList<>();
        }
        return tmpList;
    }

    @Override
    public List<PackageInfo> getInstalledPackages(int flags) {
        List<PackageInfo> tmpList;
        try {
            // Only flags exactly equal to 0 or to GET_UNINSTALLED_PACKAGES use the cache; a
            // combination such as GET_UNINSTALLED_PACKAGES | GET_META_DATA matches neither value
            // and goes straight to the delegate uncached.
            if (flags != 0 && flags != PackageManager.GET_UNINSTALLED_PACKAGES) {
                tmpList = delegate.getInstalledPackages(flags);
            } else {
                synchronized (installedPackageCache) {
                    // Served from a shared cache that is reloaded after a package change or while empty
                    if (cacheInvalid || installedPackageCache.size() == 0) {
                        delegate = application.getPackageManager();
                        // The cache is always filled using GET_UNINSTALLED_PACKAGES, so a caller
                        // passing 0 receives the list loaded with that flag rather than one loaded
                        // with 0.
                        final List<PackageInfo> tList = delegate.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
                        // An empty result leaves the old contents in place while cacheInvalid is
                        // still cleared. For example, with 120 cached entries, a broadcast
                        // followed by a reload that returns nothing keeps the 120, and later calls
                        // serve them without reloading until another broadcast arrives.
                        if (tList.size() > 0) {
                            installedPackageCache.clear();
                            installedPackageCache.addAll(tList);
                        }
                        cacheInvalid = false;
                    }

                    // Callers get a new list, so adding to or removing from it leaves the shared
                    // cache untouched; the PackageInfo objects inside are the same references the
                    // cache holds.
                    tmpList = new ArrayList<>();
                    tmpList.addAll(installedPackageCache);
                }
            }
        } catch (Throwable t) {
            // Also covers failures inside the cached branch, such as
            // application.getPackageManager() throwing, so this method never throws.
            tmpList = new ArrayList<>();
        }
        return tmpList;
    }

    @Override
    public String getInstallerPackageName(String packageName) {
        return delegate.getInstallerPackageName(packageName);
    }

    @Override
    public byte[] getInstantAppCookie() {
        return new byte[0];
    }

    @Override
    public int getInstantAppCookieMaxBytes() {
        return 0;
    }

    @Override
    public InstrumentationInfo getInstrumentationInfo(ComponentName className, int flags)
            throws NameNotFoundException {
        return delegate.getInstrumentationInfo(className, flags);
    }

    @Override
    public Intent getLaunchIntentForPackage(String packageName) {
        return delegate.getLaunchIntentForPackage(packageName);
    }

    @Override
    public Intent getLeanbackLaunchIntentForPackage(String packageName) {
        return delegate.getLeanbackLaunchIntentForPackage(packageName);
    }

    @Override
    public String getNameForUid(int uid) {
        return delegate.getNameForUid(uid);
    }

    @Override
    public PackageInfo getPackageArchiveInfo(String archiveFilePath, int flags) {
        return delegate.getPackageArchiveInfo(archiveFilePath, flags);
    }

    @Override
    public int[] getPackageGids(String packageName) throws NameNotFoundException {
        return delegate.getPackageGids(packageName);
    }

    @Override
    public int[] getPackageGids(String packageName, int flags) {
        // Returns an empty array without looking up the package, unlike the one-argument overload,
        // which forwards and can throw NameNotFoundException.
        return new int[0];
    }

    @Override
    public PackageInfo getPackageInfo(VersionedPackage versionedPackage, int flags) {
        // The VersionedPackage overload returns null for every package; only the String overload
        // below consults the delegate.
        return null;
    }

    @Override
    public PackageInfo getPackageInfo(String pName, int pFlags) throws NameNotFoundException {
        // Locks on the class object, so getPackageInfo calls from all instances run one at a time;
        // this lock is separate from the cache lock used by getInstalledPackages.
        synchronized (PackageManagerWrapper.class) {
            return delegate.getPackageInfo(pName, pFlags);
        }
    }

    @TargetApi(21)
    @Override
    public PackageInstaller getPackageInstaller() {
        return delegate.getPackageInstaller();
    }

    @Override
    public int getPackageUid(String packageName, int flags) {
        // Returns 0 for every package name without asking the delegate.
        return 0;
    }

    @Override
    public String[] getPackagesForUid(int uid) {
        return delegate.getPackagesForUid(uid);
    }

    @TargetApi(18)
    @Override
    public List<PackageInfo> getPackagesHoldingPermissions(String[] permissions, int flags) {
        return delegate.getPackagesHoldingPermissions(permissions, flags);
    }

    @Override
    public PermissionGroupInfo getPermissionGroupInfo(String name, int flags)
            throws NameNotFoundException {
        return delegate.getPermissionGroupInfo(name, flags);
    }

    @Override
    public PermissionInfo getPermissionInfo(String name, int flags) throws NameNotFoundException {
        return delegate.getPermissionInfo(name, flags);
    }

    @Override
    public int getPreferredActivities(List<IntentFilter> outFilters,
                                      List<ComponentName> outActivities, String packageName) {
        return delegate.getPreferredActivities(outFilters, outActivities, packageName);
    }

    @Override
    public List<PackageInfo> getPreferredPackages(int flags) {
        List<PackageInfo> tmpList;
        try {
            // Same catch-all pattern as getInstalledApplications: any failure yields an empty
            // mutable list.
            tmpList = delegate.getPreferredPackages(flags);
        } catch (Throwable t) {
            tmpList = new ArrayList<>();
        }
        return tmpList;
    }

    @TargetApi(9)
    @Override
    public ProviderInfo getProviderInfo(ComponentName component, int flags)
            throws NameNotFoundException {
        return delegate.getProviderInfo(component, flags);
    }

    @Override
    public ActivityInfo getReceiverInfo(ComponentName component, int flags)
            throws NameNotFoundException {
        return delegate.getReceiverInfo(component, flags);
    }

    @Override
    public Resources getResourcesForActivity(ComponentName activityName) throws NameNotFoundException {
        return delegate.getResourcesForActivity(activityName);
    }

    @Override
    public Resources getResourcesForApplication(ApplicationInfo app) throws NameNotFoundException {
        return delegate.getResourcesForApplication(app);
    }

    @Override
    public Resources getResourcesForApplication(String appPackageName) throws NameNotFoundException {
        return delegate.getResourcesForApplication(appPackageName);
    }

    @Override
    public ServiceInfo getServiceInfo(ComponentName component, int flags)
            throws NameNotFoundException {
        return delegate.getServiceInfo(component, flags);
    }

    @Override
    public List<SharedLibraryInfo> getSharedLibraries(int flags) {
        // Returns null rather than an empty list, so callers that iterate must check for null
        // first.
        return null;
    }

    @Override
    public FeatureInfo[] getSystemAvailableFeatures() {
        return delegate.getSystemAvailableFeatures();
    }

    @Override
    public String[] getSystemSharedLibraryNames() {
        return delegate.getSystemSharedLibraryNames();
    }

    @Override
    public CharSequence getText(String packageName, int resid, ApplicationInfo appInfo) {
        return delegate.getText(packageName, resid, appInfo);
    }

    @TargetApi(21)
    @Override
    public Drawable getUserBadgedDrawableForDensity(Drawable drawable, UserHandle user,
                                                    Rect badgeLocation, int badgeDensity) {
        return delegate.getUserBadgedDrawableForDensity(drawable, user, badgeLocation, badgeDensity);
    }

    @TargetApi(21)
    @Override
    public Drawable getUserBadgedIcon(Drawable icon, UserHandle user) {
        return delegate.getUserBadgedIcon(icon, user);
    }

    @TargetApi(21)
    @Override
    public CharSequence getUserBadgedLabel(CharSequence label, UserHandle user) {
        return delegate.getUserBadgedLabel(label, user);
    }

    @Override
    public XmlResourceParser getXml(String packageName, int resid, ApplicationInfo appInfo) {
        return delegate.getXml(packageName, resid, appInfo);
    }

    @Override
    public boolean hasSystemFeature(String name) {
        return delegate.hasSystemFeature(name);
    }

    @Override
    public boolean hasSystemFeature(String name, int version) {
        // The overload with a version always answers false, while the one-argument overload above
        // forwards to the delegate.
        return false;
    }

    @Override
    public int hashCode() {
        // Taken from the delegate, which keeps it in step with equals, which also defers to the
        // delegate.
        return delegate.hashCode();
    }

    @Override
    public boolean isInstantApp() {
        // Both isInstantApp overloads answer false without consulting the delegate.
        return false;
    }

    @Override
    public boolean isInstantApp(String packageName) {
        return false;
    }

    @Override
    public boolean isPermissionRevokedByPolicy(String permName, String pkgName) {
        // Answers false for every permission and package without asking the delegate.
        return false;
    }

    @Override
    public boolean isSafeMode() {
        return delegate.isSafeMode();
    }

    @Override
    public List<ResolveInfo> queryBroadcastReceivers(Intent intent, int flags) {
        List<ResolveInfo> tmpList;
        try {
            tmpList = delegate.queryBroadcastReceivers(intent, flags);
        } catch (Throwable t) {
            tmpList = new ArrayList<>();
        }
        return tmpList;
    }

    @Override
    public List<ProviderInfo> queryContentProviders(String processName, int uid, int flags) {
        List<ProviderInfo> tmpList;
        try {
            tmpList = delegate.queryContentProviders(processName, uid, flags);
        } catch (Throwable t) {
            tmpList = new ArrayList<>();
        }
        return tmpList;

    }

    @Override
    public List<InstrumentationInfo> queryInstrumentation(String targetPackage, int flags) {
        // No catch here: any exception from the delegate reaches the caller, unlike the catching
        // list queries nearby.
        return delegate.queryInstrumentation(targetPackage, flags);
    }

    @Override
    public List<ResolveInfo> queryIntentActivities(Intent intent, int flags) {
        List<ResolveInfo> tmpList;
        try {
            tmpList = delegate.queryIntentActivities(intent, flags);
        } catch (Throwable t) {
            tmpList = new ArrayList<>();
        }
        return tmpList;
    }

    @Override
    public List<ResolveInfo> queryIntentActivityOptions(ComponentName caller, Intent[] specifics, Intent intent, int flags) {
        List<ResolveInfo> tmpList;
        try {
            tmpList = delegate.queryIntentActivityOptions(caller, specifics, intent, flags);
        } catch (Throwable t) {
            tmpList = new ArrayList<>();
        }
        return tmpList;
    }

    @TargetApi(19)
    @Override
    public List<ResolveInfo> queryIntentContentProviders(Intent intent, int flags) {
        // Forwards without a catch, so this is the one intent query here whose failures reach the
        // caller.
        return delegate.queryIntentContentProviders(intent, flags);
    }

    @Override
    public List<ResolveInfo> queryIntentServices(Intent intent, int flags) {
        List<ResolveInfo> tmpList;
        try {
            tmpList = delegate.queryIntentServices(intent, flags);
        } catch (Throwable t) {
            tmpList = new ArrayList<>();
        }
        return tmpList;
    }

    @Override
    public List<PermissionInfo> queryPermissionsByGroup(String group, int flags)
            throws NameNotFoundException {
        return delegate.queryPermissionsByGroup(group, flags);
    }

    @Override
    public void removePackageFromPreferred(String packageName) {
        delegate.removePackageFromPreferred(packageName);
    }

    @Override
    public void removePermission(String name) {
        delegate.removePermission(name);
    }

    @Override
    public ResolveInfo resolveActivity(Intent intent, int flags) {
        return delegate.resolveActivity(intent, flags);
    }

    @Override
    public ProviderInfo resolveContentProvider(String name, int flags) {
        return delegate.resolveContentProvider(name, flags);
    }

    @Override
    public ResolveInfo resolveService(Intent intent, int flags) {
        return delegate.resolveService(intent, flags);
    }

    @Override
    public void setApplicationCategoryHint(String packageName, int categoryHint) {
    }

    @Override
    public void setApplicationEnabledSetting(String packageName, int newState, int flags) {
        delegate.setApplicationEnabledSetting(packageName, newState, flags);
    }

    @Override
    public void setComponentEnabledSetting(ComponentName componentName, int newState, int flags) {
        delegate.setComponentEnabledSetting(componentName, newState, flags);
    }

    @TargetApi(11)
    @Override
    public void setInstallerPackageName(String targetPackage, String installerPackageName) {
        delegate.setInstallerPackageName(targetPackage, installerPackageName);
    }

    @Override
    public String toString() {
        return delegate.toString();
    }

    @Override
    public void updateInstantAppCookie(byte[] cookie) {
    }

    @TargetApi(14)
    @Override
    public void verifyPendingInstall(int id, int response) {
        delegate.verifyPendingInstall(id, response);
    }

    /**
     * Marks the installed-package cache as stale when a package is added, removed or replaced.
     */
    private static class PackageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action and package in the intent are ignored, so any matching broadcast
            // invalidates the whole cache; the reload happens later, on the next cached
            // getInstalledPackages call, not here.
            cacheInvalid = true;
            packageChangedFlag = true;
        }
    }
}
