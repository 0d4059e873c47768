/*
 * Drives the bottom tab bar inside MainActivity. Two tabs switch the main area between the CMS
 * main view and the more view, and three tabs either launch a companion app or offer its store
 * page. onCreateView loads drawables and strings and inflates the binding. onViewCreated caches
 * views, binds the host activity, sizes the yellow highlight to the CMS tab and records which
 * companion apps are installed, and onStart attaches the click handlers. The highlight position is
 * tracked in isCmsHighlighted, and the install flags decide at click time whether an app is
 * launched or a store dialog is shown.
 */
package com.peltezo.cms.controller.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peltezo.cms.R;
import com.peltezo.cms.UtilFunc;
import com.peltezo.cms.constant.CmsAppConstant;
import com.peltezo.cms.databinding.FragmentTabBarAppBinding;
import com.peltezo.cms.sharedPreference.MessengerAppPrefs;

public class AppTabBarFragment extends Fragment {

    public static final String TAG = "AppTabBarFragment";

    MainActivity activity;
    ImageView ivHkiPort;
    TextView tvHkiPort;
    LinearLayout lltCms;
    ImageView ivCms;
    TextView tvCms;
    ImageView ivBarge;
    TextView tvBarge;
    LinearLayout lltMore;
    ImageView ivMore;
    ImageView ivEro;
    TextView tvEro;

    /**
     * Highlight bar behind the active tab. The pre-draw listener in onViewCreated sizes it, and
     * the two highlight animations move it only through translationX, so its layout margins stay
     * on the CMS tab.
     */
    View viewYellow;

    Drawable drawableCmsIconActive;
    Drawable drawableMoreIconActive;
    Drawable drawableCmsIconInActive;
    Drawable drawableMoreIconInActive;

    Drawable drawableHkiPortNeedDownload;
    Drawable drawableBargeNeedDownload;
    Drawable drawableEroNeedDownload;

    /**
     * Label texts read from resources in onCreateView; the same strings are shown with a "*"
     * prefix once the app is found installed.
     */
    String HKIPORT_NAME;
    String BARGE_NAME;
    String ERO_NAME;

    int red;

    String CONNECT_TO_GOOGLE_PLAY;
    String CONFIRM;
    String CANCEL;

    /**
     * Filled once in onViewCreated and not refreshed on resume, so an app installed while this
     * view exists is still treated as missing until the view is recreated.
     */
    private boolean isHkiPortInstalled = false;
    private boolean isBargeInstalled = false;
    private boolean isEroInstalled = false;

    /**
     * Horizontal distance lltCms.getLeft() minus lltMore.getLeft(); zero means not yet measured,
     * so it is computed lazily on the first animation, after layout has given the tabs their
     * positions.
     */
    private int movingLength = 0;

    /**
     * Passes the install flag captured at view creation, so the choice between launching and the
     * store dialog is made from that snapshot.
     */
    void openHkiPortApp() {
        showOpenAppDialog(activity, HKIPORT_NAME,CmsAppConstant.APP_PACKAGE_ID_HKIPORT, isHkiPortInstalled);
    }

    void openBargeApp() {
        showOpenAppDialog(activity, BARGE_NAME, CmsAppConstant.APP_PACKAGE_ID_BARGE, isBargeInstalled);
    }

    void openEroApp() {
        showOpenAppDialog(activity, ERO_NAME, CmsAppConstant.APP_PACKAGE_ID_ERO, isEroInstalled);
    }

    /**
     * Highlights first and then asks MainActivity to pop its whole back stack through backToMain,
     * returning to the root fragment.
     */
    void changeToCmsMainFragment() {
        highlightCmsIcon();
        activity.backToMain();
    }

    void changeToMoreFragment() {
        highlightMoreIcon();
        activity.swipeToMoreFragment();
    }

    /**
     * Binds the host as MainActivity; onViewCreated calls this before any use of activity, so
     * moving that call later would leave activity null for getCurrentFragment.
     */
    void afterInject() {
        FragmentActivity fragmentActivity = getActivity();

        if (fragmentActivity != null && fragmentActivity instanceof MainActivity) {
            this.activity = (MainActivity) fragmentActivity;
        } else {
            fragmentActivity.onBackPressed();
        }
    }

    /**
     * Resources are loaded here because getContext() is available once the fragment is attached;
     * binding must be assigned before onViewCreated reads its views.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        drawableCmsIconActive = ContextCompat.getDrawable(getContext(),R.drawable.menu_cms_round);
        drawableMoreIconActive = ContextCompat.getDrawable(getContext(),R.drawable.icon_menu_blue);
        drawableCmsIconInActive = ContextCompat.getDrawable(getContext(),R.drawable.menu_cms_gray);
        drawableMoreIconInActive = ContextCompat.getDrawable(getContext(),R.drawable.icon_menu_gray);

        drawableHkiPortNeedDownload = ContextCompat.getDrawable(getContext(), R.drawable.menu_hkiport_gray_need_download);
        drawableBargeNeedDownload = ContextCompat.getDrawable(getContext(), R.drawable.menu_barge_gray_need_download);
        drawableEroNeedDownload = ContextCompat.getDrawable(getContext(), R.drawable.menu_ero_gray_need_download);

        red = ContextCompat.getColor(getContext(),R.color.red);

        HKIPORT_NAME = getResources().getString(R.string.tab_bar__app_hkiport);
        BARGE_NAME = getResources().getString(R.string.tab_bar__app_barge);
        ERO_NAME = getResources().getString(R.string.tab_bar__app_ero);

        CONNECT_TO_GOOGLE_PLAY = getResources().getString(R.string.tab_bar__dialog_connect_to_google_play);
        CONFIRM = getResources().getString(R.string.confirm);
        CANCEL = getResources().getString(R.string.cancel);
        binding = FragmentTabBarAppBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Handlers are set on every onStart, so each return from the background rebinds the same
        // five listeners; the views are looked up through the activity rather than the binding.
        UtilFunc.ApplyOnClickHandler(getActivity().findViewById(R.id.llt_hkiport),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openHkiPortApp();
                    }
                });

        UtilFunc.ApplyOnClickHandler(getActivity().findViewById(R.id.llt_barge),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openBargeApp();
                    }
                });

        UtilFunc.ApplyOnClickHandler(getActivity().findViewById(R.id.llt_ero),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openEroApp();
                    }
                });

        UtilFunc.ApplyOnClickHandler(getActivity().findViewById(R.id.llt_cms),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changeToCmsMainFragment();
                    }
                });
        UtilFunc.ApplyOnClickHandler(getActivity().findViewById(R.id.llt_more),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changeToMoreFragment();
                    }
                });
    }

    /**
     * Set in onCreateView and cleared in onDestroy; onViewCreated relies on it being non-null.
     */
    private FragmentTabBarAppBinding binding;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ivHkiPort = binding.ivHkiport;
        tvHkiPort = binding.tvHkiport;
        ivBarge = binding.ivBarge;
        tvBarge = binding.tvBarge;

        lltCms = binding.lltCms;
        ivCms = binding.ivCms;
        tvCms  = binding.tvCms;

        ivEro = binding.ivEro;
        tvEro = binding.tvEro;

        lltMore = binding.lltMore;
        ivMore = binding.ivMore;

        viewYellow = binding.viewYellow;

        afterInject();

        // Sizes the yellow bar to the CMS tab's width and its label's height, placed at the tab's
        // left and the label's top. It runs in pre-draw because sizes are zero before layout,
        // removes itself so it runs once, and returns true so the frame is still drawn.
        lltCms.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewYellow.getLayoutParams();
                layoutParams.width = lltCms.getWidth();
                layoutParams.height = tvCms.getHeight();
                layoutParams.leftMargin = lltCms.getLeft();
                layoutParams.topMargin = tvCms.getTop();
                viewYellow.setLayoutParams(layoutParams);
                lltCms.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        // When the view is rebuilt while the more view is current, the bar jumps with a
        // zero-length animation and the flag is set false, so a later highlightCmsIcon animates it
        // back.
        if (activity.getCurrentFragment() instanceof MoreFragment) {
            doHighlightMoreAnimation(0);
            isCmsHighlighted = false;
            ivCms.setImageDrawable(drawableCmsIconInActive);
            ivMore.setImageDrawable(drawableMoreIconActive);
        } else {
            ivCms.setImageDrawable(drawableCmsIconActive);
            ivMore.setImageDrawable(drawableMoreIconInActive);
        }

        isHkiPortInstalled = checkIsAppInstalled(activity, CmsAppConstant.APP_PACKAGE_ID_HKIPORT);
        isBargeInstalled = checkIsAppInstalled(activity, CmsAppConstant.APP_PACKAGE_ID_BARGE);
        isEroInstalled = checkIsAppInstalled(activity, CmsAppConstant.APP_PACKAGE_ID_ERO);

        // An installed app shows its name with a "*" prefix, for example "*" plus HKIPORT_NAME; a
        // missing one keeps the plain name and swaps in the need-download icon.
        if (isHkiPortInstalled) {
            tvHkiPort.setText("*" + HKIPORT_NAME);
        } else {
            tvHkiPort.setText(HKIPORT_NAME);
            ivHkiPort.setImageDrawable(drawableHkiPortNeedDownload);
        }

        if (isBargeInstalled) {
            tvBarge.setText("*" + BARGE_NAME);
        } else {
            tvBarge.setText(BARGE_NAME);
            ivBarge.setImageDrawable(drawableBargeNeedDownload);
        }
        if (isEroInstalled) {
            tvEro.setText("*" + ERO_NAME);
        } else {
            tvEro.setText(ERO_NAME);
            ivEro.setImageDrawable(drawableEroNeedDownload);
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is not visible as
     * installed, which maps to false; the flags value 0 asks for no extra metadata.
     */
    public static boolean checkIsAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /*
     * show open app dialog
     */
    public void showOpenAppDialog(Context context, String appName, String packageName, boolean isInstalled) {
        // Installed apps open directly. Otherwise a dialog titled CONNECT_TO_GOOGLE_PLAY asks
        // first: confirm tries the market scheme and falls back to the https store page when no
        // activity handles it, while cancel has no listener and only dismisses.
        if (isInstalled) {
            openApp(context, packageName);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(CONNECT_TO_GOOGLE_PLAY);
            builder.setPositiveButton(CONFIRM, (dialog, which) -> {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("market://details?id=" + packageName));
                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            viewInBrowser(context, "https://play.google.com/store/apps/details?id=" + packageName);
                        }
                    });
            builder.setNegativeButton(CANCEL, null);
            builder.show();
        }
    }

    /**
     * A null launch intent, meaning the package has no launchable activity, ends the call
     * silently. NEW_TASK is added because the context passed in need not be an activity.
     */
    public void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);

        if (intent == null) {
            return;
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        String companyId = MessengerAppPrefs.getCompanyId(getContext());
        String userId = MessengerAppPrefs.getUserId(getContext());
        String password = MessengerAppPrefs.getPassword(getContext());

        // Stored login values are forwarded only when all three are non-empty; company and user
        // codes then always go along, and the password depends on the signature check below.
        if (!companyId.isEmpty() && !userId.isEmpty() && !password.isEmpty()) {
            intent.putExtra(CmsAppConstant.APP_PASS_PARAM_COMPANY_CODE, companyId);
            intent.putExtra(CmsAppConstant.APP_PASS_PARAM_USER_CODE, userId);
            // the password goes only to an app signed as this one is
            if (context.getPackageManager().checkSignatures(context.getPackageName(), packageName) == PackageManager.SIGNATURE_MATCH) {
                intent.putExtra(CmsAppConstant.APP_PASS_PARAM_PASSWORD, password);
            }
        }

        // Any failure to start the app, not only a missing activity, sends the user to the store
        // page for that package.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            viewInBrowser(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /**
     * resolveActivity is checked first, so when nothing can open the URL the call does nothing
     * instead of throwing ActivityNotFoundException.
     */
    public static void viewInBrowser(Context context, String url) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (i.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(i);
        }
    }

    /**
     * Posted to the UI thread because views and animators are touched. The isCmsHighlighted guard
     * makes repeated taps on an already active CMS tab do nothing, and the slide takes 1000 ms.
     */
    public void highlightCmsIcon() {
        getActivity().runOnUiThread(()->{
            if (!isCmsHighlighted) {
                doHighlightCmsAnimation(1000);

                ivCms.setImageDrawable(drawableCmsIconActive);
                ivMore.setImageDrawable(drawableMoreIconInActive);
                isCmsHighlighted = true;
            }
        });
    }

    public void highlightMoreIcon() {
        getActivity().runOnUiThread(()->{
            if (isCmsHighlighted) {
                doHighlightMoreAnimation(1000);

                ivCms.setImageDrawable(drawableCmsIconInActive);
                ivMore.setImageDrawable(drawableMoreIconActive);
                isCmsHighlighted = false;
            }
        });
    }

    /**
     * Slides translationX from -movingLength back to 0, the bar's laid-out spot under CMS.
     * Example: CMS left 0 and more left 300 give movingLength -300, so this runs 300 to 0 and the
     * more animation runs 0 to 300.
     */
    private void doHighlightCmsAnimation(int duration) {
        if (movingLength == 0) {
            movingLength = lltCms.getLeft() - lltMore.getLeft();
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator moveYellowView = ObjectAnimator.ofFloat(viewYellow, "translationX", -movingLength, 0);
        moveYellowView.setDuration(duration);
        animatorSet.play(moveYellowView);
        animatorSet.start();
    }

    /**
     * Starts true because the bar is laid out under the CMS tab; onViewCreated sets it false when
     * the more view is current.
     */
    private boolean isCmsHighlighted = true;

    /**
     * The reverse slide, from 0 to -movingLength, ending over the more tab; with a duration of 0
     * it moves there at once.
     */
    private void doHighlightMoreAnimation(int duration) {
        if (movingLength == 0) {
            movingLength = lltCms.getLeft() - lltMore.getLeft();
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator moveYellowView = ObjectAnimator.ofFloat(viewYellow, "translationX", 0, -movingLength);
        moveYellowView.setDuration(duration);
        animatorSet.play(moveYellowView);
        animatorSet.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    /**
     * Arguments are an empty bundle; nothing in this class reads them.
     */
    public static AppTabBarFragment newInstance() {
        AppTabBarFragment fragment = new AppTabBarFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
}
