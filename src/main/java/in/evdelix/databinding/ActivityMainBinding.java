/*
 * Gives typed access to every required view of R.layout.activity_main under a RelativeLayout root:
 * switches, a seek bar and its text, progress bars, a card, several linear and relative layouts, a
 * Lottie animation view and text views. inflate builds that layout and hands the new root to bind,
 * and bind can also wrap a tree inflated elsewhere. bind looks up each child by id in the order
 * the fields are declared, breaks out at the first one absent and throws with that id's resource
 * name. The constructor is private and the fields are final, so an instance always holds the full
 * set of non-null views, fixed for its life.
 */
package in.evdelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;

import in.evdelix.R;

import androidx.viewbinding.ViewBindings;

@SuppressWarnings("NullableProblems")
public final class ActivityMainBinding {

  public final ProgressBar adProgressbar;

  public final CardView adviewCard;

  /**
   * This is the framework android.widget.Switch type. bind casts the alarm_switch view to it, and
   * the other switch fields work the same way.
   */
  public final Switch alarmSwitch;

  public final RelativeLayout bannerPlaceholder;

  public final ProgressBar bannerProgressbar;

  public final LinearLayout btn;

  public final LinearLayout btn2;

  public final LinearLayout btn3;

  public final LinearLayout btn4;

  public final LinearLayout btn5;

  public final Switch extremeSwitch;

  /**
   * The SeekBar and frequencySeekbarText are bound separately. Nothing here links their values.
   */
  public final SeekBar frequencySeekbar;

  public final TextView frequencySeekbarText;

  public final LinearLayout lodingAdLl;

  public final RelativeLayout lottieRelativeLayout;

  /**
   * R.id.lottie_view is the same id constant the history binding looks up. Ids are app-wide, so
   * each binding searches only under its own root.
   */
  public final LottieAnimationView lottieView;

  public final LinearLayout mainActivityAdLayout;

  public final Switch mainSwitch;

  public final TextView mainText;

  public final Switch notificationSwitch;

  public final TextView progressbarTxt;

  public final RelativeLayout rl;

  public final RelativeLayout rl2;

  /**
   * Declared as a LinearLayout despite its name, matching the cast of R.id.scrollView in bind.
   */
  public final LinearLayout scrollView;

  public final TextView testText2;

  public final TextView testText3;

  public final TextView testTextSmall;

  /**
   * Declared as a LinearLayout, not a SeekBar, matching the cast in bind.
   */
  public final LinearLayout toastSeekbar;

  public final Switch toastSwitch;

  public final TextView tvNetworkInfo;

  public final Switch usageAlertSwitch;

  /**
   * The view bind received, cast to RelativeLayout. getRoot returns it unchanged.
   */
  private final RelativeLayout rootView;

  /**
   * Private and does no checks. bind passes each view in the field order, after confirming that
   * none is null.
   */
  private ActivityMainBinding(
      final RelativeLayout rootView,
      final ProgressBar adProgressbar,
      final CardView adviewCard,
      final Switch alarmSwitch,
      final RelativeLayout bannerPlaceholder,
      final ProgressBar bannerProgressbar,
      final LinearLayout btn,
      final LinearLayout btn2,
      final LinearLayout btn3,
      final LinearLayout btn4,
      final LinearLayout btn5,
      final Switch extremeSwitch,
      final SeekBar frequencySeekbar,
      final TextView frequencySeekbarText,
      final LinearLayout lodingAdLl,
      final RelativeLayout lottieRelativeLayout,
      final LottieAnimationView lottieView,
      final LinearLayout mainActivityAdLayout,
      final Switch mainSwitch,
      final TextView mainText,
      final Switch notificationSwitch,
      final TextView progressbarTxt,
      final RelativeLayout rl,
      final RelativeLayout rl2,
      final LinearLayout scrollView,
      final TextView testText2,
      final TextView testText3,
      final TextView testTextSmall,
      final LinearLayout toastSeekbar,
      final Switch toastSwitch,
      final TextView tvNetworkInfo,
      final Switch usageAlertSwitch
  ) {
    this.rootView = rootView;
    this.adProgressbar = adProgressbar;
    this.adviewCard = adviewCard;
    this.alarmSwitch = alarmSwitch;
    this.bannerPlaceholder = bannerPlaceholder;
    this.bannerProgressbar = bannerProgressbar;
    this.btn = btn;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.extremeSwitch = extremeSwitch;
    this.frequencySeekbar = frequencySeekbar;
    this.frequencySeekbarText = frequencySeekbarText;
    this.lodingAdLl = lodingAdLl;
    this.lottieRelativeLayout = lottieRelativeLayout;
    this.lottieView = lottieView;
    this.mainActivityAdLayout = mainActivityAdLayout;
    this.mainSwitch = mainSwitch;
    this.mainText = mainText;
    this.notificationSwitch = notificationSwitch;
    this.progressbarTxt = progressbarTxt;
    this.rl = rl;
    this.rl2 = rl2;
    this.scrollView = scrollView;
    this.testText2 = testText2;
    this.testText3 = testText3;
    this.testTextSmall = testTextSmall;
    this.toastSeekbar = toastSeekbar;
    this.toastSwitch = toastSwitch;
    this.tvNetworkInfo = tvNetworkInfo;
    this.usageAlertSwitch = usageAlertSwitch;
  }

  /**
   * Returns the view bind wrapped, typed as RelativeLayout.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  // Same root, typed as a plain View.
  public View getRootAsView() {
    return getRoot();
  }

  @SuppressWarnings("UnusedDeclaration")
  public static ActivityMainBinding inflate(final LayoutInflater inflater) {
    // Shortcut with no parent and no attach. The root inflates without layout params from a
    // parent, and the caller must place it.
    return inflate(inflater, null, false);
  }

  @SuppressWarnings({"SameParameterValue", "UnusedDeclaration"})
  public static ActivityMainBinding inflate(
      final LayoutInflater inflater,
      final ViewGroup parent,
      final boolean attachToParent
  ) {
    // Always inflates detached, so the inflater returns the layout root, and parent is passed only
    // for layout params. attachToParent true with a null parent throws at addView.
    final View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // addView runs before bind, so if a required view is missing the exception is thrown with the
    // root already left attached to parent.
    return bind(root);
  }

  @SuppressWarnings({"NullableProblems", "UnusedReturnValue"})
  public static ActivityMainBinding bind(final View view) {
    int id;
    // The labeled block is left either by the return at its end or by a break on the first null
    // lookup. id is assigned before each lookup, so at the break it names the failing view.
    missingId: {
      final ProgressBar adProgressbar;
      id = R.id.ad_progressbar;
      // Every child follows the same pattern: set id, look it up, cast to the field's type, and
      // break if null. A view that exists but has another class throws ClassCastException at the
      // cast instead.
      adProgressbar = (ProgressBar) ViewBindings.findChildViewById(view, id);
      if (adProgressbar == null) {
        break missingId;
      }
      final CardView adviewCard;
      id = R.id.adview_card;
      adviewCard = (CardView) ViewBindings.findChildViewById(view, id);
      if (adviewCard == null) {
        break missingId;
      }
      final Switch alarmSwitch;
      id = R.id.alarm_switch;
      alarmSwitch = (Switch) ViewBindings.findChildViewById(view, id);
      if (alarmSwitch == null) {
        break missingId;
      }
      final RelativeLayout bannerPlaceholder;
      id = R.id.banner_placeholder;
      bannerPlaceholder = (RelativeLayout) ViewBindings.findChildViewById(view, id);
      if (bannerPlaceholder == null) {
        break missingId;
      }
      final ProgressBar bannerProgressbar;
      id = R.id.banner_progressbar;
      bannerProgressbar = (ProgressBar) ViewBindings.findChildViewById(view, id);
      if (bannerProgressbar == null) {
        break missingId;
      }
      final LinearLayout btn;
      id = R.id.btn;
      btn = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (btn == null) {
        break missingId;
      }
      final LinearLayout btn2;
      id = R.id.btn_2;
      btn2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (btn2 == null) {
        break missingId;
      }
      final LinearLayout btn3;
      id = R.id.btn_3;
      btn3 = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (btn3 == null) {
        break missingId;
      }
      final LinearLayout btn4;
      id = R.id.btn_4;
      btn4 = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (btn4 == null) {
        break missingId;
      }
      final LinearLayout btn5;
      id = R.id.btn_5;
      btn5 = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (btn5 == null) {
        break missingId;
      }
      final Switch extremeSwitch;
      id = R.id.extreme_switch;
      extremeSwitch = (Switch) ViewBindings.findChildViewById(view, id);
      if (extremeSwitch == null) {
        break missingId;
      }
      final SeekBar frequencySeekbar;
      id = R.id.frequency_seekbar;
      // If frequency_seekbar is missing, the break skips every later lookup. A layout missing
      // several ids therefore reports only the earliest one in this sequence.
      frequencySeekbar = (SeekBar) ViewBindings.findChildViewById(view, id);
      if (frequencySeekbar == null) {
        break missingId;
      }
      final TextView frequencySeekbarText;
      id = R.id.frequency_seekbar_text;
      frequencySeekbarText = (TextView) ViewBindings.findChildViewById(view, id);
      if (frequencySeekbarText == null) {
        break missingId;
      }
      final LinearLayout lodingAdLl;
      id = R.id.loding_ad_ll;
      lodingAdLl = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (lodingAdLl == null) {
        break missingId;
      }
      final RelativeLayout lottieRelativeLayout;
      id = R.id.lottie_relative_layout;
      lottieRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
      if (lottieRelativeLayout == null) {
        break missingId;
      }
      final LottieAnimationView lottieView;
      id = R.id.lottie_view;
      lottieView = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
      if (lottieView == null) {
        break missingId;
      }
      final LinearLayout mainActivityAdLayout;
      id = R.id.main_activity_ad_layout;
      mainActivityAdLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (mainActivityAdLayout == null) {
        break missingId;
      }
      final Switch mainSwitch;
      id = R.id.main_switch;
      mainSwitch = (Switch) ViewBindings.findChildViewById(view, id);
      if (mainSwitch == null) {
        break missingId;
      }
      final TextView mainText;
      id = R.id.main_text;
      mainText = (TextView) ViewBindings.findChildViewById(view, id);
      if (mainText == null) {
        break missingId;
      }
      final Switch notificationSwitch;
      id = R.id.notification_switch;
      notificationSwitch = (Switch) ViewBindings.findChildViewById(view, id);
      if (notificationSwitch == null) {
        break missingId;
      }
      final TextView progressbarTxt;
      id = R.id.progressbar_txt;
      progressbarTxt = (TextView) ViewBindings.findChildViewById(view, id);
      if (progressbarTxt == null) {
        break missingId;
      }
      final RelativeLayout rl;
      id = R.id.rl;
      rl = (RelativeLayout) ViewBindings.findChildViewById(view, id);
      if (rl == null) {
        break missingId;
      }
      final RelativeLayout rl2;
      id = R.id.rl2;
      rl2 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
      if (rl2 == null) {
        break missingId;
      }
      final LinearLayout scrollView;
      // For example, if every id before this one is found but scrollView is absent, id equals
      // R.id.scrollView at the break and the message ends with its resource name.
      id = R.id.scrollView;
      scrollView = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (scrollView == null) {
        break missingId;
      }
      final TextView testText2;
      id = R.id.test_text_2;
      testText2 = (TextView) ViewBindings.findChildViewById(view, id);
      if (testText2 == null) {
        break missingId;
      }
      final TextView testText3;
      id = R.id.test_text_3;
      testText3 = (TextView) ViewBindings.findChildViewById(view, id);
      if (testText3 == null) {
        break missingId;
      }
      final TextView testTextSmall;
      id = R.id.test_text_small;
      testTextSmall = (TextView) ViewBindings.findChildViewById(view, id);
      if (testTextSmall == null) {
        break missingId;
      }
      final LinearLayout toastSeekbar;
      id = R.id.toast_seekbar;
      toastSeekbar = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (toastSeekbar == null) {
        break missingId;
      }
      final Switch toastSwitch;
      id = R.id.toast_switch;
      toastSwitch = (Switch) ViewBindings.findChildViewById(view, id);
      if (toastSwitch == null) {
        break missingId;
      }
      final TextView tvNetworkInfo;
      id = R.id.tv_network_info;
      tvNetworkInfo = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvNetworkInfo == null) {
        break missingId;
      }
      final Switch usageAlertSwitch;
      id = R.id.usage_alert_switch;
      // This is the last lookup. Once it passes, id is no longer read, since the return below
      // exits the block.
      usageAlertSwitch = (Switch) ViewBindings.findChildViewById(view, id);
      if (usageAlertSwitch == null) {
        break missingId;
      }
      // All lookups succeeded. The root cast requires the passed view itself to be a
      // RelativeLayout.
      return new ActivityMainBinding(
          (RelativeLayout) view,
          adProgressbar,
          adviewCard,
          alarmSwitch,
          bannerPlaceholder,
          bannerProgressbar,
          btn,
          btn2,
          btn3,
          btn4,
          btn5,
          extremeSwitch,
          frequencySeekbar,
          frequencySeekbarText,
          lodingAdLl,
          lottieRelativeLayout,
          lottieView,
          mainActivityAdLayout,
          mainSwitch,
          mainText,
          notificationSwitch,
          progressbarTxt,
          rl,
          rl2,
          scrollView,
          testText2,
          testText3,
          testTextSmall,
          toastSeekbar,
          toastSwitch,
          tvNetworkInfo,
          usageAlertSwitch
      );
    }
    // Only a break reaches here. getResourceName turns the failing id into its package:type/entry
    // name for the exception text.
    final String missingId = view.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never see a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
