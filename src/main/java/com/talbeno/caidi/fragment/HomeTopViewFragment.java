/*
 * Runs an auto-rotating image carousel. reload fills HeadFragmentAdapter with one ImageFragment
 * per ActivityImage, attaches it to the ScrollerViewPager and SpringIndicator, and starts
 * ImageHandler. The handler moves to another page every MSG_DELAY milliseconds, bouncing between
 * the first and last page, and queues the next step after each one. The pager listener pauses
 * rotation on drag, resumes it when the pager is idle, and reports page changes so the handler
 * follows manual swipes; onPause and onResume stop and restart rotation. reload must run after
 * onCreateView, which creates the pager and the adapter.
 */
package com.talbeno.caidi.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.entity.ActionType;
import com.talbeno.caidi.entity.ActivityImage;
import com.talbeno.caidi.rpc.RequestType;

import github.chenupt.springindicator.SpringIndicator;
import github.chenupt.springindicator.viewpager.ScrollerViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomeTopViewFragment extends Fragment {
    ScrollerViewPager viewPager;
    private View rootView;
    HeadFragmentAdapter mAdapter;
    /**
     * The handler is created together with the fragment and reaches it only through a weak
     * reference.
     */
    ImageHandler handler = new ImageHandler(new WeakReference<HomeTopViewFragment>(this));
    private SpringIndicator mSpringIndicator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_top_view, container, false);
        viewPager = (ScrollerViewPager) rootView.findViewById(R.id.view_pager);
        mSpringIndicator = (SpringIndicator) rootView.findViewById(R.id.indicator);
        // The adapter is created here but attached to the pager only in reload, so the pager has
        // no pages until then.
        mAdapter = new HeadFragmentAdapter(getChildFragmentManager());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                // The settling state is ignored, so rotation resumes only once the pager is
                // idle.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // 空闲时恢复轮播
                        handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        // 拖动时暂停轮播
                        handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The new position travels in arg1 so the handler can realign its own counter with
                // the pager.
                handler.sendMessage(Message.obtain(handler, ImageHandler.MSG_PAGE_CHANGED, position, 0));
            }
        });

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The count check skips the handler when nothing has been loaded yet. MSG_KEEP_SILENT
        // pauses rotation because handling any message first drops the pending rotation step.
        if (mAdapter.getCount() > 0) {
            handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter.getCount() > 0) {
            handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
        }
    }

    /**
     * 更新轮播图片
     *
     * @param list 活动图片列表
     */
    public void reload(List<ActivityImage> list) {
        List<String> titles = new ArrayList<>();
        ActivityImage emptyImage = new ActivityImage();
        // A blank ActivityImage is appended to the caller's own list, so the carousel has one more
        // page than the images passed in. For example, two images give three pages titled 1, 2 and
        // 3.
        list.add(emptyImage);

        for (int i = 0; i < list.size(); i++) {
            titles.add(String.valueOf(i + 1));
        }

        if (titles.size() > 0) {
            mAdapter.setNameItems(titles);
            mAdapter.setImagelistItems(list);
            mAdapter.notifyDataSetChanged();
            // The adapter is reattached on every reload. Together with POSITION_NONE and the
            // per-reload item ids, this rebuilds every page fragment.
            viewPager.setAdapter(mAdapter);
            viewPager.setCurrentItem(0);
            viewPager.fixScrollSpeed();

            mSpringIndicator.setViewPager(viewPager);
            // The handler's counter is reset to match the pager's page 0 before the first step is
            // queued.
            handler.currentItem = 0;
            handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
        }
    }

    class HeadFragmentAdapter extends FragmentPagerAdapter {

        /**
         * namelist sets the page count and imagelist supplies the pages. reload sets both
         * together, so they stay the same length.
         */
        private List<String> namelist = new ArrayList<>();
        private List<ActivityImage> imagelist = new ArrayList<>();
        /**
         * generation is incremented on every new image list, so item ids differ from those of the
         * previous load.
         */
        private long generation = 0;

        public HeadFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return namelist.size();
        }

        @Override
        public Fragment getItem(int position) {
            return ImageFragment.newInstance(imagelist.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that no existing page keeps its place, so all pages
            // are recreated after notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public long getItemId(int position) {
            // Packs the load generation into the high 32 bits and the position into the low bits.
            // FragmentPagerAdapter builds fragment tags from this id, so after a reload it cannot
            // reuse an old page. For example, generation 2 and position 1 give 8589934593.
            return (generation << 32) | position;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return namelist.get(position);
        }


        public void setImagelistItems(List<ActivityImage> imagelist) {
            this.imagelist = imagelist;
            generation++;
        }

        public void setNameItems(List<String> namelist) {
            this.namelist = namelist;
        }

    }

    /**
     * The class is static and holds only a weak reference, so queued delayed messages do not keep
     * the fragment reachable. It handles messages on the looper of the thread that created it.
     */
    static class ImageHandler extends Handler {

        /**
         * 请求更新显示的View。
         */
        protected static final int MSG_UPDATE_IMAGE = 1;
        /**
         * 请求暂停轮播。
         */
        protected static final int MSG_KEEP_SILENT = 2;
        /**
         * 请求恢复轮播。
         */
        protected static final int MSG_BREAK_SILENT = 3;
        /**
         * 记录最新的页号，当用户手动滑动时需要记录新页号，否则会使轮播的页面出错。
         * 例如当前如果在第一页，本来准备播放的是第二页，而这时候用户滑动到了末页，
         * 则应该播放的是第一页，如果继续按照原来的第二页播放，则逻辑上有问题。
         */
        protected static final int MSG_PAGE_CHANGED = 4;
        // 轮播间隔时间
        protected static final long MSG_DELAY = 1000;
        /**
         * currentItem is the handler's record of the shown page, and tag is the rotation
         * direction, with true meaning forward.
         */
        public int currentItem = 0;
        private boolean tag = true;

        private WeakReference<HomeTopViewFragment> weakReference;

        protected ImageHandler(WeakReference<HomeTopViewFragment> wk) {
            weakReference = wk;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the fragment has been collected are dropped.
            HomeTopViewFragment mFragment = weakReference.get();
            if (mFragment == null) {
                return;
            }
            // Every message first cancels any queued rotation step. This is how MSG_KEEP_SILENT
            // pauses rotation, and it also means a page change drops the queued step until
            // something queues another one, such as the pager going idle.
            if (mFragment.handler.hasMessages(MSG_UPDATE_IMAGE)) {
                mFragment.handler.removeMessages(MSG_UPDATE_IMAGE);
            }

            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    // With fewer than two pages there is nothing to rotate, and no further step is
                    // queued.
                    if (mFragment.mAdapter.getCount() < 2) {
                        break;
                    }
                    // The pages are visited back and forth, turning at each end. With three pages
                    // the sequence is 0, 1, 2, 1, 0, 1 and so on.
                    if (currentItem == mFragment.mAdapter.getCount() - 1) {
                        tag = false;
                    } else if (currentItem == 0) {
                        tag = true;
                    }

                    if (tag) {
                        currentItem++;
                    } else {
                        currentItem--;
                    }

                    mFragment.viewPager.setCurrentItem(currentItem);
                    mFragment.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_KEEP_SILENT:
                    break;
                case MSG_BREAK_SILENT:
                    mFragment.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_PAGE_CHANGED:
                    // The direction follows the user's swipe. Moving from page 2 back to page 1
                    // sets tag to false, so the next step goes to page 0. Landing on an end page
                    // is turned around by the end check in MSG_UPDATE_IMAGE.
                    if (currentItem > msg.arg1) {
                        tag = false;
                    } else if (currentItem < msg.arg1) {
                        tag = true;
                    }

                    currentItem = msg.arg1;
                    break;
            }
        }
    }

    public static class ImageFragment extends BaseFragment {
        private ActivityImage bgRes;
        private ImageView imageView;

        public static ImageFragment newInstance(ActivityImage bgRes) {
            ImageFragment fragment = new ImageFragment();
            Bundle args = new Bundle();
            args.putSerializable("bgRes", bgRes);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The image is read back from the arguments rather than kept from newInstance, so a
            // page that the fragment manager recreates still has its data.
            bgRes = (ActivityImage) getArguments().getSerializable("bgRes");

        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_image_item, container, false);

            return rootView;

        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            imageView = (ImageView) getView().findViewById(R.id.image);
            // SHAKE entries show a bundled image instead of loading one. Other entries load
            // pictureUrl; when the URL does not contain http, it is prefixed with the GETPICTURE
            // request path. A null URL is passed on unchanged.
            if (ActionType.SHAKE.equals(bgRes.getActionType())) {
                imageView.setImageResource(R.mipmap.yaoyiyao);
            } else {
                String url = bgRes.getPictureUrl();
                if (bgRes.getPictureUrl() != null && !bgRes.getPictureUrl().contains("http")) {
                    url = CaidiApplication.getInstance().getRequestPath(RequestType.GETPICTURE) + bgRes.getPictureUrl();
                }
                mBitmapUtils.display(imageView, url);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

        }
    }
}
