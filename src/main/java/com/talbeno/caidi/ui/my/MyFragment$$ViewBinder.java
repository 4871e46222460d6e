/*
 * Binds MyFragment's views and click handlers for ButterKnife. bind hands the target, the finder
 * and the view source to FragmentUnbinder. Its constructor looks up each required view, writes it
 * into the fragment's package-visible fields and attaches debounced click listeners that call the
 * fragment's methods. The unbinder keeps its own reference to every clickable view so that unbind
 * can detach those listeners later. unbind works once per bind; a second call on the same unbinder
 * throws.
 */
package com.talbeno.caidi.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbeno.caidi.R;
import com.talbeno.caidi.widget.progressView.FitChart;
import com.talbeno.caidi.widget.pullToZoom.PullToZoomScrollViewEx;

/**
 * Typed on MyFragment or a subclass, so the unbinder can assign the fragment's package-visible
 * fields directly without reflection.
 */
public class MyFragment$$ViewBinder<T extends com.talbeno.caidi.ui.my.MyFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call builds a fresh unbinder with new lookups and listeners; the caller must keep the
    // returned Unbinder to clear them later.
    return new FragmentUnbinder<>(target, finder, source);
  }

  /**
   * The target field doubles as the bound marker: it is non-null from construction until unbind
   * finishes, and a null target makes unbind throw.
   */
  protected static class FragmentUnbinder<T extends com.talbeno.caidi.ui.my.MyFragment> implements Unbinder {
    protected T target;

    /**
     * One field per view that received a listener, including ids such as iv_changeinfo that have
     * no field on the target, so unbind can remove every listener.
     */
    private View avatarView;

    private View headBackView;

    private View headMessageView;

    private View nameView2;

    private View servicePhoneView;

    private View changeInfoView;

    private View jifenLayoutView;

    private View walletLayoutView;

    private View loginView;

    private View registeredView;

    private View orderListView;

    private View favView;

    private View aboutView;

    private View commonProductView;

    /**
     * Lookups run in the order below; a missing id or a wrong view type makes the finder throw
     * with the quoted description, leaving the target only partly bound.
     */
    protected FragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused for every lookup that also needs a listener; the value is copied into the matching
      // field before the next lookup overwrites it.
      View view;
      target.mScrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", PullToZoomScrollViewEx.class);
      target.mImageView = finder.findRequiredViewAsType(source, R.id.iv_zoom, "field 'mImageView'", ImageView.class);
      // A view that has both a field and a click method is looked up once as a plain View and then
      // cast. The description names both uses, so an error message covers either.
      view = finder.findRequiredView(source, R.id.iv_user_head, "field 'mAvatar' and method 'startPhone'");
      target.mAvatar = (SimpleDraweeView) finder.castView(view, R.id.iv_user_head, "field 'mAvatar'");
      avatarView = view;
      // DebouncingOnClickListener drops clicks that arrive in rapid succession, so one tap opens
      // one dialog or screen.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.startPhone();
        }
      });
      target.mNoLogin = finder.findRequiredViewAsType(source, R.id.iv_no_login, "field 'mNoLogin'", SimpleDraweeView.class);
      target.mAvatarProgress = finder.findRequiredViewAsType(source, R.id.fitChart, "field 'mAvatarProgress'", FitChart.class);
      view = finder.findRequiredView(source, R.id.tv_head_back, "field 'mHeadBack' and method 'startSeeting'");
      target.mHeadBack = (ImageView) finder.castView(view, R.id.tv_head_back, "field 'mHeadBack'");
      headBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.startSeeting();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_head_message, "field 'mHeadMessage' and method 'startMessage'");
      target.mHeadMessage = (ImageView) finder.castView(view, R.id.tv_head_message, "field 'mHeadMessage'");
      headMessageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.startMessage();
        }
      });
      target.mHeadTitle = finder.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
      target.mRLHead = finder.findRequiredViewAsType(source, R.id.rl_head, "field 'mRLHead'", ImageView.class);
      target.mLoginLayout = finder.findRequiredViewAsType(source, R.id.ll_login_layout, "field 'mLoginLayout'", LinearLayout.class);
      target.mInfoLayout = finder.findRequiredViewAsType(source, R.id.ll_action_layout, "field 'mInfoLayout'", LinearLayout.class);
      target.mButtonLayout = finder.findRequiredViewAsType(source, R.id.ll_action_button, "field 'mButtonLayout'", LinearLayout.class);
      target.mName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_name2, "field 'mName2' and method 'startUpdateInfo'");
      target.mName2 = (TextView) finder.castView(view, R.id.tv_name2, "field 'mName2'");
      nameView2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.startUpdateInfo();
        }
      });
      target.mPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhone'", TextView.class);
      target.mJiFen = finder.findRequiredViewAsType(source, R.id.tv_num1, "field 'mJiFen'", TextView.class);
      target.mWallet = finder.findRequiredViewAsType(source, R.id.tv_num2, "field 'mWallet'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_test7, "field 'mServicePhone' and method 'startPhone2'");
      target.mServicePhone = (TextView) finder.castView(view, R.id.tv_test7, "field 'mServicePhone'");
      servicePhoneView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.startPhone2();
        }
      });
      // From here on the ids have only a click method and no target field, so only the listener
      // and the stored reference are set.
      view = finder.findRequiredView(source, R.id.iv_changeinfo, "method 'startPhone1'");
      changeInfoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.startPhone1();
        }
      });
      view = finder.findRequiredView(source, R.id.jifen_layout, "method 'startJiFen'");
      jifenLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.startJiFen();
        }
      });
      view = finder.findRequiredView(source, R.id.wallet_layout, "method 'startWallet'");
      walletLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.startWallet();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_login, "method 'startLogin'");
      loginView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.startLogin();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_registered, "method 'startRegistered'");
      registeredView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.startRegistered();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_test1, "method 'startOrderList'");
      orderListView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.startOrderList();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_test2, "method 'startFav'");
      favView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.startFav();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_test6, "method 'startAbount'");
      aboutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.startAbount();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_test3, "method 'startCommonProduct'");
      commonProductView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.startCommonProduct();
        }
      });
    }

    /**
     * The order is fields first, then listeners, then target. Because target is cleared last, a
     * second call finds it null and throws instead of calling setOnClickListener on views that are
     * already null.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mScrollView = null;
      target.mImageView = null;
      target.mAvatar = null;
      target.mNoLogin = null;
      target.mAvatarProgress = null;
      target.mHeadBack = null;
      target.mHeadMessage = null;
      target.mHeadTitle = null;
      target.mRLHead = null;
      target.mLoginLayout = null;
      target.mInfoLayout = null;
      target.mButtonLayout = null;
      target.mName = null;
      target.mName2 = null;
      target.mPhone = null;
      target.mJiFen = null;
      target.mWallet = null;
      target.mServicePhone = null;

      // Removing the anonymous listener, which captures target, stops these views from keeping the
      // fragment reachable through their click handlers.
      avatarView.setOnClickListener(null);
      avatarView = null;
      headBackView.setOnClickListener(null);
      headBackView = null;
      headMessageView.setOnClickListener(null);
      headMessageView = null;
      nameView2.setOnClickListener(null);
      nameView2 = null;
      servicePhoneView.setOnClickListener(null);
      servicePhoneView = null;
      changeInfoView.setOnClickListener(null);
      changeInfoView = null;
      jifenLayoutView.setOnClickListener(null);
      jifenLayoutView = null;
      walletLayoutView.setOnClickListener(null);
      walletLayoutView = null;
      loginView.setOnClickListener(null);
      loginView = null;
      registeredView.setOnClickListener(null);
      registeredView = null;
      orderListView.setOnClickListener(null);
      orderListView = null;
      favView.setOnClickListener(null);
      favView = null;
      aboutView.setOnClickListener(null);
      aboutView = null;
      commonProductView.setOnClickListener(null);
      commonProductView = null;

      this.target = null;
    }
  }
}
