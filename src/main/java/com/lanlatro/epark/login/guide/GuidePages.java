/*
 * Builds four guide pages from layouts and runs a one-time entrance animation on each. The
 * constructor inflates the pages, puts them in the list that getPageViews returns, and looks up
 * the views to animate. showGuidePage(position) picks the animation for that list index, and
 * playFirstCarAnimation is called separately for the first page. The bitmask shownFlags, checked
 * and set by checkAndMarkFlag, makes each animation play at most once per instance. The animations
 * read on-screen positions and measured sizes, so the pages must be laid out first; the last
 * page's button opens MainActivity and finishes the host activity.
 */
package com.lanlatro.epark.login.guide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.http.mode.ViewLoctionInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.lanlatro.epark.util.TitleBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页的切换布局及其动画
 */

 public class GuidePages {

    /**
     * Each page flag is a separate bit (1, 16, 256, 4096), so the flags can be ORed into
     * shownFlags without overlapping.
     */
    public int page1Flag = 1;
    private static final int unsetFlag = -13;
    public int page2Flag = 1 << 4;
    public int page3Flag = 1 << 8;

    private static final int defaultFlag = 1 << 4;

    public int page5Flag = 1 << 12;
    private Activity activity;
    /**
     * 页面的View对象
     */

    private View page1View;
    private View page2View;
    private View page3View;
    private View page4View;
    private View page5View;

    private View guideButton;

    // view
    private ImageView firstCarImage;
    private ImageView secondCarImage;
    private ImageView page2BoxImage;
    private ImageView thirdPhoneImage;

    /**
     * The order is page1, page2, page3, page5, so showGuidePage positions 1 to 3 match the second
     * to fourth entries.
     */
    private List<View> pageViews = new ArrayList<>();
    private AnimationDrawable boxAnimation;
    private Animation animation;
    private TextView recodeText;
    private TextView backText;
    private TextView carNumText;
    private TextView nearText;
    private TextView rechargeText;
    private List<TextView> textViews;
    private List<ViewLoctionInfo> locationInfos;
    private AnimationSet setAnimation;
    /**
     * Screen coordinates of the center of the last page's container, filled by computeCenter and
     * read by createTextAnimation.
     */
    private int[] centerPos;
    private int viewX;
    private int viewY;
    private ViewGroup guide5Parent;


    public GuidePages(Activity activity) {
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with a null parent, so the root's layout params are ignored until a container
        // adds the view.
        page1View = inflater.inflate(R.layout.view_guide_page1, null);
        page2View = inflater.inflate(R.layout.view_guide_page2, null);
        page3View = inflater.inflate(R.layout.view_guide_page3, null);
        page5View = inflater.inflate(R.layout.view_guide_page5, null);
        pageViews.add(page1View);
        pageViews.add(page2View);
        pageViews.add(page3View);
        pageViews.add(page5View);

        // Looked up before bindGuideButton runs, because that method reads this field.
        guideButton = page5View.findViewById(R.id.guide_activity_btn);
        bindGuideButton();

        // 第一页的头汽车
        firstCarImage = (ImageView) page1View.findViewById(R.id.img_first_car);

        // 第二页的车和宝箱
        secondCarImage = (ImageView) page2View.findViewById(R.id.img_second_car);
        page2BoxImage = (ImageView) page2View.findViewById(R.id.img_page2_box);

        // 第三页的手机
        thirdPhoneImage = (ImageView) page3View.findViewById(R.id.img_third_phone);
        guide5Parent = (ViewGroup) page5View.findViewById(R.id.view_guide5_parent);
        // page5的动画
        recodeText = (TextView) page5View.findViewById(R.id.tx_guide_recode);
        backText = (TextView) page5View.findViewById(R.id.tx_guide_back);
        carNumText = (TextView) page5View.findViewById(R.id.tx_guide_car_num);
        nearText = (TextView) page5View.findViewById(R.id.tx_guide_near);
        rechargeText = (TextView) page5View.findViewById(R.id.tx_guide_recharge);
        textViews = new ArrayList<>();
        locationInfos = new ArrayList<>();
        textViews.add(recodeText);
        textViews.add(backText);
        textViews.add(carNumText);
        textViews.add(nearText);
        textViews.add(rechargeText);
    }

    public List<View> getPageViews() {
        return pageViews;
    }

    private void bindGuideButton() {
        guideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The main screen is started before the host activity finishes, and
                // onGuideFinished runs after both.
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();

                onGuideFinished();
            }
        });
    }

    private void onGuideFinished() {
    }

    public void release() {

    }


    /**
     * Bitmask of pages whose animation has already started; it is never cleared, so returning to a
     * page does not replay it.
     */
    private int shownFlags = 0;

    /**
     * 开启动画
     *
     * @param position
     */

    public void showGuidePage(int position) {
        // Position 0 has no branch here, since the first page's car is animated through
        // playFirstCarAnimation.
        if (position == 1) {
            if (checkAndMarkFlag(page2Flag))
                return;
            playSecondCarAnimation();
            startBoxAnimation();
        } else if (position == 2) {
            if (checkAndMarkFlag(page3Flag))
                return;
            playThirdPhoneAnimation();
        } else if (position == 3) {
            if (checkAndMarkFlag(page5Flag))
                return;
            // computeCenter must run first, because createTextAnimation reads centerPos, which
            // stays null until then.
            computeCenter();
            animateTexts();
        }
    }

    /**
     * Returns true if the bit was already set; otherwise it sets the bit and returns false, so the
     * first call with page2Flag gives false and later calls give true.
     */
    private boolean checkAndMarkFlag(int flag) {
        final boolean hasShownd = (shownFlags & flag) == flag;
        if (!hasShownd)
            shownFlags |= flag;
        return hasShownd;
    }
    private void slideView(int fromX, int toX, View view, long duration) {
        // Offsets are in pixels relative to the view's laid-out position, with no vertical
        // movement; fillAfter keeps the view at the end offset afterwards.
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * publics第一页动画（小车从右到左）
     */

    public void playFirstCarAnimation() {
        if (checkAndMarkFlag(page1Flag))
            return;
        // Example: screenWidth 1080, car at x 100, width 200. The start offset 980 puts its left
        // edge at 1080, just off screen, and the end offset 440 - 100 = 340 leaves it at x 440,
        // centered.
        int[] loction = new int[2];
        firstCarImage.getLocationOnScreen(loction);
        int firstCarStartPos = loction[0];
        int screenWidth = BasisActivity.screenWidth;
        int firstCarWidth = firstCarImage.getMeasuredWidth();
        int centerPos = screenWidth / 2 - firstCarWidth / 2;
        int endPos = centerPos - firstCarStartPos;
        slideView(screenWidth - firstCarStartPos, endPos, firstCarImage, 1000);
    }

    /**
     * 之后的小车
     */

    private void playSecondCarAnimation() {
        // Example: screenWidth 1080, box at x 300 with width 200 (right edge 500), car at x 100
        // with width 200. The start offset is 2160 - 100 - 200 = 1860, and the end offset 500 - 20
        // - 100 = 380 puts the car's left edge 20 px inside the box's right edge.
        int[] loction = new int[2];
        page2BoxImage.getLocationOnScreen(loction);
        int boxLeft = loction[0];
        int boxRight = boxLeft + page2BoxImage.getMeasuredWidth();
        secondCarImage.getLocationOnScreen(loction);
        int firstCarStartPos = loction[0];
        int screenWidth = BasisActivity.screenWidth;
        int firstCarWidth = secondCarImage.getMeasuredWidth();
        int targetRight = screenWidth * 2 - firstCarStartPos - firstCarWidth;
        int endPos = boxRight - 20 - firstCarStartPos;
        slideView(targetRight, endPos, secondCarImage, 1000);
    }

    /**
     * 第二页动画宝箱效果
     */

    private void startBoxAnimation() {
        // The box's background must be an AnimationDrawable or the cast throws; setOneShot(true)
        // plays the frames once instead of looping.
        boxAnimation = (AnimationDrawable) page2BoxImage.getBackground();
        boxAnimation.setOneShot(true);
        // The start is held back 200 ms after the call and then run on the UI thread.
        page2BoxImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        boxAnimation.start();
                    }
                });


            }
        }, 200);
    }

    /**
     * 第三页的手机
     */

    private void playThirdPhoneAnimation() {
        // Example: screenWidth 1080, phone at x 300, width 300. The start offset is 2160 - 300 -
        // 100 = 1760, and the phone slides back to its laid-out place at offset 0.
        int[] loction = new int[2];
        thirdPhoneImage.getLocationOnScreen(loction);
        int thirdPhoneStartPos = loction[0];
        int screenWidth = BasisActivity.screenWidth;
        int thirdPhoneWidth = thirdPhoneImage.getMeasuredWidth();
        int targetRight = screenWidth * 2 - thirdPhoneStartPos - thirdPhoneWidth / 3;
        slideView(targetRight, 0, thirdPhoneImage, 1000);
    }

    public void stopBoxAnimation() {
        // boxAnimation is assigned only in startBoxAnimation, so before page two first shows, this
        // passes null.
        TitleBarUtil.stopAnimation(boxAnimation);
    }

    /**
     * 以下是page5
     */

    /**
     * 计算start位移的中心pos
     */
    private void computeCenter(){
        // The array first receives the container's top-left corner and is then overwritten with
        // its center; for example, top-left (0, 200) with size 1080x1600 gives (540, 1000).
        centerPos=new int[2];
        guide5Parent.getLocationOnScreen(centerPos);
        viewX=centerPos[0];
        viewY=centerPos[1];
        centerPos[0]=viewX+guide5Parent.getMeasuredWidth()/2;
        centerPos[1]=viewY+guide5Parent.getMeasuredHeight()/2;
    }


        private void animateTexts() {
        // Each of the five text views gets its own set; the duration set on the AnimationSet
        // applies to both of its child animations, and fillAfter keeps the final state.
        for (int i = 0, z = textViews.size(); i < z; i++) {
            TextView textView = textViews.get(i);
            int x = 0;
            int y = 0;
            AnimationSet setAnimation = createTextAnimation(textView, x, 0, y, 0);
            setAnimation.setDuration(1000);
            setAnimation.setFillAfter(true);
            textView.startAnimation(setAnimation);
        }
    }

    private AnimationSet createTextAnimation(View view, int xPos, int xPos1, int yPos, int yPos1) {
        AnimationSet animation = new AnimationSet(true);
        int[] loction = new int[2];
        view.getLocationOnScreen(loction);

        int startX = loction[0];
        int startY = loction[1];

        int flag = 25;
       // The text starts with its top-left at the container's center, raised 25 px, and slides to
       // its place. Example: center (540, 1000) and text at (100, 400) give a start offset of
       // (440, 575).
       TranslateAnimation translateAnimation= new TranslateAnimation(centerPos[0]-startX,0,centerPos[1]-startY-flag,0);
        animation.addAnimation(translateAnimation);
        // The text fades from transparent to opaque as it moves; both children share the set's
        // interpolator because the set was built with true.
        AlphaAnimation alphaAnimation=new AlphaAnimation(0,1);
        animation.addAnimation(alphaAnimation);
        return animation;
    }

    private TranslateAnimation createLoopAnimation() {
        // The start is half the parent's size and the end is half the view's own size on each
        // axis; no duration is set here.
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.5f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f, TranslateAnimation.RELATIVE_TO_PARENT, 0.5f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
        return animation;

    }
}
