/*
 * Runs one questionnaire screen: it fetches the questions for a questionnaire id (and optionally a
 * saved answer set esid) from the server, shows them one per page, then scores them and fills a
 * title, body text, an explanation area and a table of result rows. initData reads the launch
 * extras, wires the views and calls getInfo; the server reply replaces datas, result and factor
 * and posts message 0 to the main-thread handler, which calls switchView. With esid above zero the
 * screen goes straight to results and answering is disabled; otherwise updateView moves the pager
 * by index until index passes the last question. Results come from server-supplied rule
 * expressions when result is non-empty, else from a hard-coded routine picked by id, and save
 * posts every answer back.
 */
package com.alrora.rhpopular.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MainPagerAdapter;
import com.alrora.rhpopular.adapter.QuesAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityMmptQuesBinding;
import com.alrora.rhpopular.databinding.PopSelectSexBinding;
import com.alrora.rhpopular.entity.MmptQuesEntity;
import com.alrora.rhpopular.entity.MmptQuesFactorEntity;
import com.alrora.rhpopular.entity.MmptQuesFactorItemEntity;
import com.alrora.rhpopular.entity.MmptQuesResponse;
import com.alrora.rhpopular.entity.MmptQuesResultEntity;
import com.alrora.rhpopular.entity.QuesEntity;
import com.alrora.rhpopular.fragment.QuesFragment;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * binding and mContext are inherited from BaseActivity, and initData is the hook it calls to set
 * the screen up; every view update below goes through binding.
 */
public class MmptQuesActivity extends BaseActivity<ActivityMmptQuesBinding> {

    /**
     * Launch title; it is only applied to the title bar when non-empty.
     */
    private String title;
    /**
     * id picks both the server questionnaire and the scoring branch in result(); esid above zero
     * means a stored answer set is being shown; sex is 0 until the popup (1 or 2) or the server
     * reply sets it.
     */
    private int id, esid, sex;

    /**
     * Both start from the launch extras and are overwritten by the server reply when it carries an
     * mmpt block.
     */
    private String icon;
    private String name;
    /**
     * When true and the screen is answerable, switchView opens the sex popup after the pager is
     * built.
     */
    private boolean sexcheck = false;

    /**
     * Holds the rows of the result table; each scoring routine replaces its content with a fresh
     * list through setDatas.
     */
    private QuesAdapter adapter;

    /**
     * Zero-based position of the current question; updateView treats any value at or past
     * datas.size() as the end and shows results.
     */
    public int index = 0;
    /**
     * Each entry is a step size; the back button removes the last one and moves index back by that
     * many questions.
     */
    public List<Integer> stepList = new ArrayList<>();
    /**
     * Replaced wholesale by the server reply; the scoring routines read each entry's score, and
     * position in this list is the 1-based question number used by the index tables.
     */
    public List<MmptQuesEntity> datas = new ArrayList<>();
    /**
     * Server rule list checked in order by result(); when it is null or empty the id-specific
     * routines are used instead.
     */
    private List<MmptQuesResultEntity> result = new ArrayList<>();
    /**
     * Server description of the table rows for the rule-based path, either header rows or factors
     * built from question numbers.
     */
    private List<MmptQuesFactorEntity> factor = new ArrayList<>();

    /**
     * The question at index, refreshed by each updateView call that is not at the end.
     */
    public MmptQuesEntity entity;
    /**
     * False when a stored answer set is shown; save then does nothing and the sex popup is not
     * offered.
     */
    public boolean clickable = true;

    // View Pager
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    // Applies the loaded questions to the UI on the main thread
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 0 is handled, and getInfo sends it right after datas has been replaced, so
            // the progress maximum and the "/total" label always match the new question count
            // before switchView picks results or questions.
            if (msg.what == 0) {
                binding.progressBar.setMax(datas.size());
                binding.total.setText("/" + datas.size());
                switchView(esid > 0);
            }
        }
    };

    /**
     * Reads the launch extras, wires all listeners and the result list, and ends with getInfo so
     * that the adapter already exists when a result routine calls setDatas.
     */
    @Override
    protected void initData() {

        // Missing int extras fall back to 0 and a missing sexcheck keeps the field's false
        // default; name and icon fall back to empty strings.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        id = bundle.getInt("id", 0);
        esid = bundle.getInt("esid", 0);
        sexcheck = bundle.getBoolean("sexcheck", sexcheck);
        name = bundle.getString("name", "");
        icon = bundle.getString("icon", "");

        // A stored answer set is read-only: clickable false blocks save and the sex popup.
        if (esid > 0) {
            clickable = false;
        }

        if (!StringUtils.isEmpty(title)) {
            binding.titleBar.setTitle(title);
        }

        // The title bar is hidden even though its title and back arrow are configured here.
        binding.titleBar.getView().setVisibility(View.GONE);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        // Back button: rewinds index by the last recorded step. Example: 10 questions, index 10
        // (past the end), stepList [1, 1, 2]: index is clamped to 9, the 2 is removed, index
        // becomes 7 and updateView shows question 8.
        binding.lastQues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing on the first question, before data arrives, or when no forward step
                // has been recorded.
                if (!datas.isEmpty() && index >= 1 && !stepList.isEmpty()) {
                    if (index >= datas.size()) {
                        index = datas.size() - 1;
                    }
                    index -= stepList.remove(stepList.size() - 1);
                    // A recorded step larger than the current position is floored at the first
                    // question instead of going negative.
                    if (index < 0) {
                        index = 0;
                    }
                    updateView();
                }
            }
        });
        binding.progressBar.setDrawingCacheBackgroundColor(getColor(R.color.black));

        // Picasso loads the header image asynchronously into the icon view; an empty URL is
        // skipped.
        if (!StringUtils.isEmpty(icon)) {
            Picasso.with(mContext).load(icon).into(binding.icon);
        }
        if (!StringUtils.isEmpty(name)) {
            binding.name.setText(name);
        }

        // The bottom button only becomes visible when updateView reaches the end, and it sends the
        // answers through save.
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });

        // The result table sits inside a scrolling parent, so nested scrolling is turned off and
        // the outer view does the scrolling.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new QuesAdapter(mContext);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setNestedScrollingEnabled(false);

        // Must stay last: its reply triggers switchView, which needs the listeners and adapter set
        // above.
        getInfo();

    }

    /**
     * Shows a full-screen, focusable popup with two choices; male stores 1 and female stores 2,
     * and either closes it. Touching outside closes it too and leaves sex unchanged, so sex stays
     * 0 unless the server had already supplied a value.
     */
    public void initSex() {
        PopSelectSexBinding popBinding = PopSelectSexBinding.inflate(LayoutInflater.from(this));
        final PopupWindow window = new PopupWindow(popBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.showAtLocation(popBinding.getRoot(), Gravity.CENTER, 0, 0);

        popBinding.male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sex = 1;
                window.dismiss();
            }
        });
        popBinding.female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sex = 2;
                window.dismiss();
            }
        });
    }

    /**
     * Builds one page per question, keeping two pages alive on either side, and disables swiping
     * so pages change only through setCurrentItem in updateView. Each newly selected page
     * refreshes its fragment and the pager resizes to that page. With no questions nothing is
     * built.
     */
    private void initPager() {

        if (datas.isEmpty()) {
            return;
        }

        for (int i = 0; i < datas.size(); i++) {
            mFragments.add(QuesFragment.newInstance(this, i));
        }

        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), null, mFragments));
        binding.viewPager.setCanSwipe(false);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                ((QuesFragment)mFragments.get(position)).updateView();
                binding.viewPager.updateHeight(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ((QuesFragment)mFragments.get(0)).updateView();

    }

    /**
     * Forwards a page's view and its position to the custom pager; public so the question
     * fragments, which are created with this activity, can call it.
     */
    public void setViewPosition(View v, int position) {
        binding.viewPager.setViewPosition(v, position);
    }

    /**
     * Chooses the results layout when isResult is true, otherwise the question layout; the two
     * boxes are mutually exclusive in visibility.
     */
    private void switchView(boolean isResult) {

        if (isResult) {

            binding.evalBox.setVisibility(View.GONE);
            binding.result.setVisibility(View.VISIBLE);
            // The icon and name are reapplied here because the server reply may have replaced the
            // values loaded from the extras in initData.
            if (!StringUtils.isEmpty(icon)) {
                Picasso.with(mContext).load(icon).into(binding.icon);
            }
            if (!StringUtils.isEmpty(name)) {
                binding.name.setText(name);
            }
            result();

        } else {

            binding.evalBox.setVisibility(View.VISIBLE);
            binding.result.setVisibility(View.GONE);
            // updateView runs before initPager, so the progress label and entity are set for index
            // 0 while the pages are still being created.
            updateView();
            initPager();

            // The popup is offered only when answering is allowed and the launch asked for it.
            if (clickable && sexcheck) {
                initSex();
            }
        }
    }

    /**
     * Shortcut for the normal navigation case, which shows results only once index has passed the
     * last question.
     */
    public void updateView() {
        updateView(false);
    }

    /**
     * Passing true forces the results view regardless of index. Example: 20 questions and index 19
     * shows progress 20 and label "20"; index 20 switches to results and reveals the save button.
     */
    public void updateView(boolean end) {

        if (datas.isEmpty()) {
            return;
        }

        if (index < datas.size() && !end) {

            entity = datas.get(index);
            binding.progressBar.setProgress(index + 1);
            binding.index.setText("" + (index + 1));

            // Smooth scroll to the page for index; since swiping is disabled this is how the pager
            // follows index.
            binding.viewPager.setCurrentItem(index, true);

        } else {
            binding.evalBox.setVisibility(View.GONE);
            binding.result.setVisibility(View.VISIBLE);
            // The save button is shown only on this path, so it appears after answering but not
            // when switchView opens a stored answer set directly.
            binding.button.setVisibility(View.VISIBLE);
            result();
        }
    }

    /**
     * Posts id and esid. A parsed response without data sends no message, so the screen stays as
     * initialised. onFail shows the server's message.
     */
    private void getInfo() {
        // The reply callbacks may run off the main thread, so onSuccess only stores data and
        // leaves all view work to the main-looper handler.
        HashMap<String, Object> data = new HashMap<>();
        data.put("id", id);
        data.put("esid", esid);
        Api.config(this, "mmpt_question/info", data).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                MmptQuesResponse response = new Gson().fromJson(res, MmptQuesResponse.class);
                if (response.getData() == null) {
                    return;
                }
                // result and factor may be null here; result() checks both before using them.
                datas = response.getData();
                result = response.getResult();
                factor = response.getFactor();
                // When present, the server's name, icon and sex replace the launch values, and sex
                // set here is what the rule expressions and save later use.
                if (response.getMmpt() != null) {
                    name = response.getMmpt().getName();
                    icon = response.getMmpt().getImgurl();
                    sex = response.getMmpt().getSex();
                }
                handler.sendEmptyMessage(0);
            }
            @Override
            public void onFailure(Exception e) {
                // Transport errors show a fixed network message, unlike server-side failures.
                showToastSync(getString(R.string.network_anomaly));
            }
            @Override
            public void onFail(String err) {
                showToastSync(err);
            }
        }, true, getString(R.string.loading));
    }

    /**
     * Scores the answers and fills the result views. If the server sent rules, the total score is
     * checked against each rule's expression in order and the first match supplies title and body;
     * the factor rows are then built from server data. Otherwise id selects a hard-coded routine.
     */
    private void result() {

        if ((result != null && result.size() != 0)) {

            double score = 0d;
            // Missing scores count as 0 in this path, while the id-specific routines unbox scores
            // directly and need every score set.
            for (MmptQuesEntity entity : datas) {
                score += entity.getScore() == null ? 0D : entity.getScore();
            }

            // Some questionnaire ids rescale the raw total and round down. Example: raw 50 with id
            // 10 gives 50 × 1.19 = 59.5, floored to 59; with id 18 or 32 it gives 62.5, floored to
            // 62.
            if (id == 10) {
                score = Math.floor(score * 1.19);
            } else if (id == 18 || id == 32) {
                score = Math.floor(score * 1.25);
            }

            // n is the 1-based position of the rule being tested.
            int n = 0;
            for (MmptQuesResultEntity entity : result) {
                n++;
                // Before evaluation, "sex" in the expression becomes the sex value and each "I" or
                // "i" becomes the rule's position n, so the second rule sees 2;
                // StringUtils.isInclude then tests the substituted expression against score. Only
                // the first matching rule is used; if none matches, title and content stay as they
                // were.
                if (StringUtils.isInclude(score, entity.getWhere().replace("sex", String.valueOf(sex)).replace("I", String.valueOf(n)).replace("i", String.valueOf(n)))) {
                    // "{Y}" in the rule title is replaced by the score formatted through
                    // StringUtils.convertByPattern.
                    binding.tvTitle.setText(entity.getTitle().replace("{Y}", StringUtils.convertByPattern(score)));
                    binding.content.setText(entity.getContent());
                    break;
                }
            }

            if (factor != null && factor.size() != 0) {

                // Averages are shown with two decimals, e.g. 1.5 becomes "1.50".
                DecimalFormat df = new DecimalFormat("#0.00");
                // This local list shadows the questions field, which is reached below as
                // this.datas.
                List<QuesEntity> datas = new ArrayList<>();
                for (MmptQuesFactorEntity entity : factor) {
                    // Header rows are copied as they are and skip all scoring.
                    if (entity.getTitle()) {
                        datas.add(new QuesEntity(true, entity.getName(), entity.getScore(), entity.getAverage(), entity.getResult()));
                        continue;
                    }
                    // index is a comma list of 1-based question numbers; numbers outside
                    // 1..question count add nothing but still count in idx.length, and a
                    // non-numeric entry makes Integer.parseInt throw NumberFormatException.
                    String[] idx = entity.getIndex().split(",");
                    double factorScore = 0D, averageScore;
                    for (String index : idx) {
                        int factorIndex = Integer.parseInt(index.trim());
                        if (factorIndex <= 0 || factorIndex > this.datas.size()) {
                            continue;
                        }
                        factorScore += this.datas.get(factorIndex - 1).getScore() == null ? 0D : this.datas.get(factorIndex - 1).getScore();
                    }
                    // "total/sum" turns the sum into a mean and "total+sum" adds the number of
                    // listed questions; any other type keeps the plain sum.
                    switch (entity.getType()) {
                        case "total/sum":
                            factorScore = factorScore / idx.length;
                            break;
                        case "total+sum":
                            factorScore = factorScore + idx.length;
                            break;
                    }
                    // The average is taken after the type adjustment above. Example: questions
                    // "1,2,3" scoring 2, 3 and 4 sum to 9; with "total/sum" factorScore is 3 and
                    // averageScore 1.
                    averageScore = factorScore / idx.length;
                    // The average column is filled only when the factor's average flag is the
                    // string "true"; otherwise it is empty.
                    QuesEntity quesEntity = new QuesEntity(entity.getName(), StringUtils.convertByPattern(factorScore), "true".equals(entity.getAverage()) ? df.format(averageScore) : "", null, entity.getMain());
                    if ("true".equals(entity.getResult())) {
                        // Each item's condition has "score", "average" and "sex" replaced with
                        // this factor's values, but isInclude is still called with the overall
                        // score, so the factor values reach the test only through the substituted
                        // text. setWhere stores the substituted text on the item, and the first
                        // matching item sets the row's diagnosis.
                        for (MmptQuesFactorItemEntity item : entity.getContent()) {
                            item.setWhere(item.getWhere().replace("score", String.valueOf(factorScore)));
                            item.setWhere(item.getWhere().replace("average", String.valueOf(averageScore)));
                            item.setWhere(item.getWhere().replace("sex", String.valueOf(sex)));
                            if (StringUtils.isInclude(score, item.getWhere())) {
                                quesEntity.setResult(item.getFactor());
                                if (!StringUtils.isEmpty(item.getDesc())) {
                                    item.setDesc(item.getDesc());
                                    // A matching item with a description adds a bold factor name,
                                    // a colon, the description and two line breaks to the
                                    // explanation area.
                                    resultExplain(String.format("/b/%s/bd/：%s/br//br/", entity.getName(), item.getDesc()));
                                }
                                break;
                            }
                        }
                    }
                    datas.add(quesEntity);
                }
                adapter.setDatas(datas);
            }

        } else {

            // Questionnaire ids without server rules map to their own scoring routine; any other
            // id only shows the "under development" title.
            switch (id) {
                case 1:
                    id1Result();
                    break;
                case 2:
                    id2Result();
                    break;
                case 3:
                    id3Result();
                    break;
                case 4:
                    id4Result();
                    break;
                case 5:
                    id5Result();
                    break;
                case 6:
                    id6Result();
                    break;
                case 8:
                    id8Result();
                    break;
                case 33:
                    id33Result();
                    break;
                case 36:
                    id36Result();
                    break;
                case 40:
                    id40Result();
                    break;
                case 43:
                    id43Result();
                    break;
                case 47:
                    id47Result();
                    break;
                case 48:
                    id48Result();
                    break;
                case 52:
                    id52Result();
                    break;
                case 54:
                    id54Result();
                    break;
                case 57:
                    id57Result();
                    break;
                default:
                    binding.tvTitle.setText(getString(R.string.under_development));
                    break;
            }

        }
    }

    /**
     * Converts the simple markers into HTML and appends the styled text, so repeated calls
     * accumulate in the explanation area. Example: "/b/A/bd/：x/br/" becomes
     * "<b><tt>A</tt></b>：x<br/>". API 24 and later use the flag-taking fromHtml overload.
     */
    private void resultExplain(String text) {
        String html = text.replace("/b/", "<b><tt>").replace("/bd/", "</tt></b>").replace("/br/", "<br/>");
        Spanned spanned = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(html);
        }
        binding.explain.append(spanned);
    }

    /**
     * 1-based question numbers for each factor of questionnaire 1; ten lists covering 90 numbers.
     * Each list's size is also the divisor for that factor's average, so changing a list changes
     * both the sum and the average.
     */
    private List<Integer> id1ResultSomaticIndex = Arrays.asList(1, 4, 12, 27, 40, 42, 48, 49, 52, 53, 56, 58);
    private List<Integer> id1ResultForcingIndex = Arrays.asList(3, 9, 10, 28, 38, 45, 46, 51, 55, 65);
    private List<Integer> id1ResultInterpersonalIndex = Arrays.asList(6, 21, 34, 36, 37, 41, 61, 69, 73);
    private List<Integer> id1ResultDepressionIndex = Arrays.asList(5, 14, 15, 20, 22, 26, 29, 30, 31, 32, 54, 71, 79);
    private List<Integer> id1ResultAnxietyIndex = Arrays.asList(2, 17, 23, 33, 39, 57, 72, 78, 80, 86);
    private List<Integer> id1ResultHostilityIndex = Arrays.asList(11, 24, 63, 67, 74, 81);
    private List<Integer> id1ResultPhobiaIndex = Arrays.asList(13, 25, 47, 50, 70, 75, 82);
    private List<Integer> id1ResultParanoidIndex = Arrays.asList(8, 18, 43, 68, 76, 83);
    private List<Integer> id1ResultPsychoticIndex = Arrays.asList(7, 16, 35, 62, 77, 84, 85, 87, 88, 90);
    private List<Integer> id1ResultOtherIndex = Arrays.asList(19, 44, 59, 60, 64, 66, 89);

    /**
     * Adds a factor's explanation only when its two-decimal average is 1.5 or more.
     */
    private void id1ResultExplain(String value, String explain) {
        double val = Double.parseDouble(value);
        if (val < 1.5) {
            return;
        }
        resultExplain(explain);
    }

    /**
     * Maps a two-decimal factor average to a severity label in steps of one, starting at 1.5.
     * Example: "2.40" falls in [1.5, 2.5) and gives "★輕度"; "4.50" gives "★★★★極重".
     */
    private String id1ResultFactor(String value) {
        String result = "";
        double val = Double.parseDouble(value);
        if (val < 1.5) {
            result = "無症狀";
        } else if (1.5 <= val && val < 2.5) {
            result = "★輕度";
        } else if (2.5 <= val && val < 3.5) {
            result = "★★中度";
        } else if (3.5 <= val && val < 4.5) {
            result = "★★★嚴重";
        } else {
            result = "★★★★極重";
        }
        return result;
    }

    /**
     * Questionnaire 1: sums all answers, counts answers scoring exactly 1 as negative items and
     * those scoring 2 or more as positive items, and adds each answer to the first factor list
     * that contains its question number. It then fills the title by overall mean, builds a summary
     * block with fixed norm strings and a factor block, and appends explanations for raised
     * factors.
     */
    private void id1Result() {

        int score = 0;
        int negativeScore = 0;
        int negativeItems = 0;
        int positiveItems = 0;
        int somaticScore = 0;
        int forcingScore = 0;
        int interpersonalScore = 0;
        int depressionScore = 0;
        int anxietyScore = 0;
        int hostilityScore = 0;
        int phobiaScore = 0;
        int paranoidScore = 0;
        int psychoticScore = 0;
        int otherScore = 0;

        int i = 1;
        for (MmptQuesEntity entity : datas) {
            // Compound assignment into an int casts each total back to int, so fractional scores
            // lose their decimals, and a null score throws on unboxing.
            score += entity.getScore();
            // 計算陰性項目
            if (entity.getScore() == 1) {
                negativeScore += entity.getScore();
                negativeItems++;
            } else if (entity.getScore() >= 2) {
                // Scores of 0, or between 1 and 2, count as neither negative nor positive items.
                positiveItems++;
            }
            // 計算各個因子分數
            if (id1ResultSomaticIndex.contains(i)) {
                somaticScore += entity.getScore();
            } else if (id1ResultForcingIndex.contains(i)) {
                forcingScore += entity.getScore();
            } else if (id1ResultInterpersonalIndex.contains(i)) {
                interpersonalScore += entity.getScore();
            } else if (id1ResultDepressionIndex.contains(i)) {
                depressionScore += entity.getScore();
            } else if (id1ResultAnxietyIndex.contains(i)) {
                anxietyScore += entity.getScore();
            } else if (id1ResultHostilityIndex.contains(i)) {
                hostilityScore += entity.getScore();
            } else if (id1ResultPhobiaIndex.contains(i)) {
                phobiaScore += entity.getScore();
            } else if (id1ResultParanoidIndex.contains(i)) {
                paranoidScore += entity.getScore();
            } else if (id1ResultPsychoticIndex.contains(i)) {
                psychoticScore += entity.getScore();
            } else if (id1ResultOtherIndex.contains(i)) {
                otherScore += entity.getScore();
            }
            i++;
        }

        DecimalFormat df = new DecimalFormat("#0.00");
        // 綜合項
        String score1 = df.format((double) score / (double) datas.size()); // 總症狀指數
        // The mean is rounded to two decimals before banding. Example: 1.496 becomes "1.50" and
        // lands in the second band; a mean below 1 matches no band and leaves title and content
        // unchanged.
        double count = Double.parseDouble(score1);
        if (1 <= count && count < 1.5) {
            binding.tvTitle.setText(getString(R.string.mmpt_id1_title_1));
            binding.content.setText(getString(R.string.mmpt_id1_content_1));
        } else if (1.5 <= count && count < 2.5) {
            binding.tvTitle.setText(getString(R.string.mmpt_id1_title_2));
            binding.content.setText(getString(R.string.mmpt_id1_content_2));
        } else if (2.5 <= count && count < 3.5) {
            binding.tvTitle.setText(getString(R.string.mmpt_id1_title_3));
            binding.content.setText(getString(R.string.mmpt_id1_content_3));
        } else if (3.5 <= count && count < 4.5) {
            binding.tvTitle.setText(getString(R.string.mmpt_id1_title_4));
            binding.content.setText(getString(R.string.mmpt_id1_content_4));
        } else if (count >= 4.5) {
            binding.tvTitle.setText(getString(R.string.mmpt_id1_title_5));
            binding.content.setText(getString(R.string.mmpt_id1_content_5));
        }

        List<QuesEntity> datas = new ArrayList<>();
        // The boolean-first constructor makes a header row; the strings after it are the column
        // captions.
        datas.add(new QuesEntity(true, "綜合項", "得分", "常模(均分±標準差)", null));
        String standardDeviation = "";
        standardDeviation = "129.96±38.76";
        datas.add(new QuesEntity("總分", score + "", standardDeviation, null));
        standardDeviation = "1.44±0.43";
        datas.add(new QuesEntity("總症狀指數", score1, standardDeviation, null));
        standardDeviation = "65.08±18.33";
        datas.add(new QuesEntity("陰性項目數", negativeItems + "", standardDeviation, null));
        standardDeviation = "24.92±18.41";
        datas.add(new QuesEntity("陽性項目數", positiveItems + "", standardDeviation, null));
        standardDeviation = "2.60±0.59";
        // Mean of the positive answers only: score minus negativeScore removes the 1-point
        // answers. Example: total 180, 40 answers of 1, 50 positive items gives (180 − 40) / 50 =
        // "2.80"; with no positive items it shows "0.00" instead of dividing by zero.
        String averageScore = positiveItems == 0 ? "0.00" : df.format((double) (score - negativeScore) / (double) positiveItems);
        datas.add(new QuesEntity("陽性症狀均分", averageScore, standardDeviation, null));

        // 因子項
        datas.add(new QuesEntity(true, "因子項", "得分", "均分", "診斷參考"));
        // Each factor average divides by its list size, not by the number of answered questions.
        // Example: a somatic sum of 30 over 12 questions gives "2.50".
        String somaticAverage = df.format((double) somaticScore / (double) id1ResultSomaticIndex.size());
        datas.add(new QuesEntity("軀體化", somaticScore + "", somaticAverage, id1ResultFactor(somaticAverage)));
        String forcingAverage = df.format((double) forcingScore / (double) id1ResultForcingIndex.size());
        datas.add(new QuesEntity("強迫", forcingScore + "", forcingAverage, id1ResultFactor(forcingAverage)));
        String interpersonalAverage = df.format((double) interpersonalScore / (double) id1ResultInterpersonalIndex.size());
        datas.add(new QuesEntity("人際敏感", interpersonalScore + "", interpersonalAverage, id1ResultFactor(interpersonalAverage)));
        String depressionAverage = df.format((double) depressionScore / (double) id1ResultDepressionIndex.size());
        datas.add(new QuesEntity("抑鬱", depressionScore + "", depressionAverage, id1ResultFactor(depressionAverage)));
        String anxietyAverage = df.format((double) anxietyScore / (double) id1ResultAnxietyIndex.size());
        datas.add(new QuesEntity("焦慮", anxietyScore + "", anxietyAverage + "", id1ResultFactor(anxietyAverage)));
        String hostilityAverage = df.format((double) hostilityScore / (double) id1ResultHostilityIndex.size());
        datas.add(new QuesEntity("敵對", hostilityScore + "", hostilityAverage, id1ResultFactor(hostilityAverage)));
        String phobiaAverage = df.format((double) phobiaScore / (double) id1ResultPhobiaIndex.size());
        datas.add(new QuesEntity("恐怖", phobiaScore + "", phobiaAverage, id1ResultFactor(phobiaAverage)));
        String paranoidAverage = df.format((double) paranoidScore / (double) id1ResultParanoidIndex.size());
        datas.add(new QuesEntity("偏執", paranoidScore + "", paranoidAverage, id1ResultFactor(paranoidAverage)));
        String psychoticAverage = df.format((double) psychoticScore / (double) id1ResultPsychoticIndex.size());
        datas.add(new QuesEntity("精神病狀", psychoticScore + "", psychoticAverage, id1ResultFactor(psychoticAverage)));
        String otherAverage = df.format((double) otherScore / (double) id1ResultOtherIndex.size());
        datas.add(new QuesEntity("其他", otherScore + "", otherAverage, id1ResultFactor(otherAverage)));

        adapter.setDatas(datas);

        // Explanations are appended in factor order and only for averages of 1.5 or more; the last
        // factor row gets no explanation.
        id1ResultExplain(somaticAverage, getString(R.string.mmpt_id1_explain_1));
        id1ResultExplain(forcingAverage, getString(R.string.mmpt_id1_explain_2));
        id1ResultExplain(interpersonalAverage, getString(R.string.mmpt_id1_explain_3));
        id1ResultExplain(depressionAverage, getString(R.string.mmpt_id1_explain_4));
        id1ResultExplain(anxietyAverage, getString(R.string.mmpt_id1_explain_5));
        id1ResultExplain(hostilityAverage, getString(R.string.mmpt_id1_explain_6));
        id1ResultExplain(phobiaAverage, getString(R.string.mmpt_id1_explain_7));
        id1ResultExplain(paranoidAverage, getString(R.string.mmpt_id1_explain_8));
        id1ResultExplain(psychoticAverage, getString(R.string.mmpt_id1_explain_9));

    }

    /**
     * Questionnaire 2: plain total banded into 20–59, 60–79 and 80–100; a total outside these
     * leaves title and content unchanged.
     */
    private void id2Result() {
        int score = 0;
        for (MmptQuesEntity entity : datas) {
            score += entity.getScore();
        }

        if (20 <= score && score <= 59) {
            binding.tvTitle.setText(getString(R.string.mmpt_id2_title_1));
            binding.content.setText(getString(R.string.mmpt_id2_content_1));
        } else if (60 <= score && score <= 79) {
            binding.tvTitle.setText(getString(R.string.mmpt_id2_title_2));
            binding.content.setText(getString(R.string.mmpt_id2_content_2));
        } else if (80 <= score && score <= 100) {
            binding.tvTitle.setText(getString(R.string.mmpt_id2_title_3));
            binding.content.setText(getString(R.string.mmpt_id2_content_3));
        }

    }

    /**
     * Questionnaire 3: plain total in six bands; because the total is an int the bands meet with
     * no gaps, from 30 and below up to 91 and above.
     */
    private void id3Result() {
        int score = 0;
        for (MmptQuesEntity entity : datas) {
            score += entity.getScore();
        }

        if (score <= 30) {
            binding.tvTitle.setText(getString(R.string.mmpt_id3_title_1));
            binding.content.setText(getString(R.string.mmpt_id3_content_1));
        } else if (31 <= score && score <= 50) {
            binding.tvTitle.setText(getString(R.string.mmpt_id3_title_2));
            binding.content.setText(getString(R.string.mmpt_id3_content_2));
        } else if (51 <= score && score <= 60) {
            binding.tvTitle.setText(getString(R.string.mmpt_id3_title_3));
            binding.content.setText(getString(R.string.mmpt_id3_content_3));
        } else if (61 <= score && score <= 70) {
            binding.tvTitle.setText(getString(R.string.mmpt_id3_title_4));
            binding.content.setText(getString(R.string.mmpt_id3_content_4));
        } else if (71 <= score && score <= 90) {
            binding.tvTitle.setText(getString(R.string.mmpt_id3_title_5));
            binding.content.setText(getString(R.string.mmpt_id3_content_5));
        } else if (score >= 91) {
            binding.tvTitle.setText(getString(R.string.mmpt_id3_title_6));
            binding.content.setText(getString(R.string.mmpt_id3_content_6));
        }
    }

    /**
     * Questionnaire 4: totals from 1 upward are banded; a total of 0 or below matches no band.
     */
    private void id4Result() {
        int score = 0;
        for (MmptQuesEntity entity : datas) {
            score += entity.getScore();
        }
        if (1 <= score && score <= 11) {
            binding.tvTitle.setText(getString(R.string.mmpt_id4_title_1));
            binding.content.setText(getString(R.string.mmpt_id4_content_1));
        } else if (12 <= score && score <= 24) {
            binding.tvTitle.setText(getString(R.string.mmpt_id4_title_2));
            binding.content.setText(getString(R.string.mmpt_id4_content_2));
        } else if (25 <= score && score <= 35) {
            binding.tvTitle.setText(getString(R.string.mmpt_id4_title_3));
            binding.content.setText(getString(R.string.mmpt_id4_content_3));
        } else if (score >= 36) {
            binding.tvTitle.setText(getString(R.string.mmpt_id4_title_4));
            binding.content.setText(getString(R.string.mmpt_id4_content_4));
        }

    }

    /**
     * Questionnaire 5: questions alternate between two dimensions, first, third and fifth
     * questions to one and the others to the second. Each dimension mean is rounded to two
     * decimals and fed into four linear formulas, also rounded. Example: means 3.00 and 2.00 give
     * safe 9.28, fear 5.71, confused 2.74 and cold 9.75, so the fourth type is marked.
     */
    private void id5Result() {
        int lobeScore = 0;
        int lobeItems = 0;
        int limbicScore = 0;
        int i = 0;
        for (MmptQuesEntity entity : datas) {
            if (i % 2 == 0) {
                lobeItems++;
                lobeScore += entity.getScore();
            } else {
                limbicScore += entity.getScore();
            }
            i++;
        }
        // These are the item counts of the two dimensions; with fewer than two questions the
        // second count is 0 and the division has no finite result.
        double lobeEnjoySum = lobeItems;
        double lobeStressSum = datas.size() - lobeItems;

        DecimalFormat df = new DecimalFormat("#0.00");
        double dimensionA = Double.parseDouble(df.format((double) lobeScore / lobeEnjoySum));
        double dimensionB = Double.parseDouble(df.format((double) limbicScore / lobeStressSum));
        double safeScore = Double.parseDouble(df.format(3.2893296 * dimensionA + 5.4725318 * dimensionB - 11.5307833));
        double fearScore = Double.parseDouble(df.format(7.2371075 * dimensionA + 8.1776448 * dimensionB - 32.3553266));
        double confusedScore = Double.parseDouble(df.format(3.9246754 * dimensionA + 9.7102446 * dimensionB - 28.457322));
        double coldScore = Double.parseDouble(df.format(7.3654621 * dimensionA + 4.9392039 * dimensionB - 22.2281088));

        List<QuesEntity> datas = new ArrayList<>();
        // The header is row 0, so the four type rows are at positions 1–4, which the setResult
        // calls below rely on.
        datas.add(new QuesEntity(true, "依戀模式", "得分", null, "診斷參考"));
        datas.add(new QuesEntity("安全型", safeScore + "", null, "不符合"));
        datas.add(new QuesEntity("恐懼型", fearScore + "", null, "不符合"));
        datas.add(new QuesEntity("迷惑型", confusedScore + "", null, "不符合"));
        datas.add(new QuesEntity("冷漠型", coldScore + "", null, "不符合"));

        // Finds the highest of the four scores; on a tie the earlier type in the order safe, fear,
        // confused, cold wins because the checks below run in that order.
        double maxType = safeScore;
        if (fearScore > maxType) maxType = fearScore;
        if (confusedScore > maxType) maxType = confusedScore;
        if (coldScore > maxType) maxType = coldScore;

        if (safeScore == maxType) {
            binding.tvTitle.setText(getString(R.string.mmpt_id5_title_1));
            binding.content.setText(getString(R.string.mmpt_id5_content_1));
            datas.get(1).setResult("符合");
        } else if (fearScore == maxType) {
            binding.tvTitle.setText(getString(R.string.mmpt_id5_title_2));
            binding.content.setText(getString(R.string.mmpt_id5_content_2));
            datas.get(2).setResult("符合");
        } else if (confusedScore == maxType) {
            binding.tvTitle.setText(getString(R.string.mmpt_id5_title_3));
            binding.content.setText(getString(R.string.mmpt_id5_content_3));
            datas.get(3).setResult("符合");
        } else {
            binding.tvTitle.setText(getString(R.string.mmpt_id5_title_4));
            binding.content.setText(getString(R.string.mmpt_id5_content_4));
            datas.get(4).setResult("符合");
        }

        adapter.setDatas(datas);
        // setText replaces any explanation text rather than appending as resultExplain does.
        binding.explain.setText(getString(R.string.mmpt_id5_tips));
    }

    /**
     * Questionnaire 6: the total may be negative and has its own band; 150 and 180 both belong to
     * the middle band, and anything above 300 to the last.
     */
    private void id6Result() {
        int score = 0;
        for (MmptQuesEntity entity : datas) {
            score += entity.getScore();
        }

        if (score < 0) {
            binding.tvTitle.setText(getString(R.string.mmpt_id6_title_1));
            binding.content.setText(getString(R.string.mmpt_id6_content_1));
        } else if (score >= 0 && score < 150) {
            binding.tvTitle.setText(getString(R.string.mmpt_id6_title_2));
            binding.content.setText(getString(R.string.mmpt_id6_content_2));
        } else if (150 <= score && score <= 180) {
            binding.tvTitle.setText(getString(R.string.mmpt_id6_title_3));
            binding.content.setText(getString(R.string.mmpt_id6_content_3));
        } else if (180 < score && score <= 300) {
            binding.tvTitle.setText(getString(R.string.mmpt_id6_title_4));
            binding.content.setText(getString(R.string.mmpt_id6_content_4));
        } else if (score > 300) {
            binding.tvTitle.setText(getString(R.string.mmpt_id6_title_5));
            binding.content.setText(getString(R.string.mmpt_id6_content_5));
        }
    }

    /**
     * Questionnaire 7-factor version with 210 questions: question n adds to factor ((n − 1) mod 7)
     * + 1, e.g. question 15 to factor 1 and question 16 to factor 2. Each factor total is tested
     * against a fixed threshold expression; a match marks it symptom-free and picks the "true"
     * explanation text, otherwise the "false" one.
     */
    private void id8Result() {
        double score1 = 0d, score2 = 0d, score3 = 0d, score4 = 0d, score5 = 0d, score6 = 0d, score7 = 0d;

        List<Integer> id8ResultIndex1 = Arrays.asList(1, 8, 15, 22, 29, 36, 43, 50, 57, 64, 71, 78, 85, 92, 99, 106, 113, 120, 127, 134, 141, 148, 155, 162, 169, 176, 183, 190, 197, 204);
        List<Integer> id8ResultIndex2 = Arrays.asList(2, 9, 16, 23, 30, 37, 44, 51, 58, 65, 72, 79, 86, 93, 100, 107, 114, 121, 128, 135, 142, 149, 156, 163, 170, 177, 184, 191, 198, 205);
        List<Integer> id8ResultIndex3 = Arrays.asList(3, 10, 17, 24, 31, 38, 45, 52, 59, 66, 73, 80, 87, 94, 101, 108, 115, 122, 129, 136, 143, 150, 157, 164, 171, 178, 185, 192, 199, 206);
        List<Integer> id8ResultIndex4 = Arrays.asList(4, 11, 18, 25, 32, 39, 46, 53, 60, 67, 74, 81, 88, 95, 102, 109, 116, 123, 130, 137, 144, 151, 158, 165, 172, 179, 186, 193, 200, 207);
        List<Integer> id8ResultIndex5 = Arrays.asList(5, 12, 19, 26, 33, 40, 47, 54, 61, 68, 75, 82, 89, 96, 103, 110, 117, 124, 131, 138, 145, 152, 159, 166, 173, 180, 187, 194, 201, 208);
        List<Integer> id8ResultIndex6 = Arrays.asList(6, 13, 20, 27, 34, 41, 48, 55, 62, 69, 76, 83, 90, 97, 104, 111, 118, 125, 132, 139, 146, 153, 160, 167, 174, 181, 188, 195, 202, 209);
        List<Integer> id8ResultIndex7 = Arrays.asList(7, 14, 21, 28, 35, 42, 49, 56, 63, 70, 77, 84, 91, 98, 105, 112, 119, 126, 133, 140, 147, 154, 161, 168, 175, 182, 189, 196, 203, 210);

        int i = 1;
        for (MmptQuesEntity entity : datas) {
            if (id8ResultIndex1.contains(i)) {
                score1 += entity.getScore();
            } else if (id8ResultIndex2.contains(i)) {
                score2 += entity.getScore();
            } else if (id8ResultIndex3.contains(i)) {
                score3 += entity.getScore();
            } else if (id8ResultIndex4.contains(i)) {
                score4 += entity.getScore();
            } else if (id8ResultIndex5.contains(i)) {
                score5 += entity.getScore();
            } else if (id8ResultIndex6.contains(i)) {
                score6 += entity.getScore();
            } else if (id8ResultIndex7.contains(i)) {
                score7 += entity.getScore();
            }
            i++;
        }

        // Title and body are fixed for this questionnaire; only the table and explanations depend
        // on the scores.
        binding.tvTitle.setText(getString(R.string.mmpt_id8_title));
        binding.content.setText(getString(R.string.mmpt_id8_content));

        List<QuesEntity> datas = new ArrayList<>();
        datas.add(new QuesEntity(true, "因子項", "得分", "", "參考診斷"));

        // "Y" in the expression stands for the score passed to isInclude; factors 1, 2 and 5 test
        // "at least" a threshold while the others test "at most".
        boolean include1 = StringUtils.isInclude(score1, "Y >= 22");
        datas.add(new QuesEntity("自卑感", StringUtils.convertByPattern(score1), "", id8ResultFactor(include1)));

        boolean include2 = StringUtils.isInclude(score2, "Y >= 23");
        datas.add(new QuesEntity("抑鬱性", StringUtils.convertByPattern(score2), "", id8ResultFactor(include2)));

        boolean include3 = StringUtils.isInclude(score3, "Y <= 15");
        datas.add(new QuesEntity("焦慮", StringUtils.convertByPattern(score3), "", id8ResultFactor(include3)));

        boolean include4 = StringUtils.isInclude(score4, "Y <= 9");
        datas.add(new QuesEntity("強迫狀態", StringUtils.convertByPattern(score4), "", id8ResultFactor(include4)));

        boolean include5 = StringUtils.isInclude(score5, "Y >= 21");
        datas.add(new QuesEntity("依賴性", StringUtils.convertByPattern(score5), "", id8ResultFactor(include5)));

        boolean include6 = StringUtils.isInclude(score6, "Y <= 5");
        datas.add(new QuesEntity("疑心病症", StringUtils.convertByPattern(score6), "", id8ResultFactor(include6)));

        boolean include7 = StringUtils.isInclude(score7, "Y <= 7");
        datas.add(new QuesEntity("負罪感", StringUtils.convertByPattern(score7), "", id8ResultFactor(include7)));

        adapter.setDatas(datas);

        // Every factor appends exactly one explanation, chosen by its test result, in factor
        // order.
        resultExplain(getString(include1 ? R.string.mmpt_id8_explain_1_true : R.string.mmpt_id8_explain_1_false));
        resultExplain(getString(include2 ? R.string.mmpt_id8_explain_2_true : R.string.mmpt_id8_explain_2_false));
        resultExplain(getString(include3 ? R.string.mmpt_id8_explain_3_true : R.string.mmpt_id8_explain_3_false));
        resultExplain(getString(include4 ? R.string.mmpt_id8_explain_4_true : R.string.mmpt_id8_explain_4_false));
        resultExplain(getString(include5 ? R.string.mmpt_id8_explain_5_true : R.string.mmpt_id8_explain_5_false));
        resultExplain(getString(include6 ? R.string.mmpt_id8_explain_6_true : R.string.mmpt_id8_explain_6_false));
        resultExplain(getString(include7 ? R.string.mmpt_id8_explain_7_true : R.string.mmpt_id8_explain_7_false));

    }

    /**
     * Adds an explanation only when the two-decimal factor average is 2 or more.
     */
    private void id33ResultExplain(String value, String text) {
        double val = Double.parseDouble(value);
        if (val < 2) {
            return;
        }
        resultExplain(text);
    }

    /**
     * Severity label by factor average in whole-number steps starting at 2. Example: "2.83" gives
     * "★輕度" and "5.00" gives "★★★★極重".
     */
    private String id33ResultFactor(String value) {
        String result = "";
        double val = Double.parseDouble(value);
        if (val < 2) {
            result = "無症狀";
        } else if (2 <= val && val < 3) {
            result = "★輕度";
        } else if (3 <= val && val < 4) {
            result = "★★中度";
        } else if (4 <= val && val < 5) {
            result = "★★★嚴重";
        } else {
            result = "★★★★極重";
        }
        return result;
    }

    /**
     * Questionnaire 33: sixty questions, six per factor, summed into ten factors while the grand
     * total gives the overall mean. Title and body follow the mean in steps of one from 2 to 5,
     * and every factor gets a row with sum, average and label.
     */
    private void id33Result() {
        double score = 0d, score1 = 0d, score2 = 0d, score3 = 0d, score4 = 0d, score5 = 0d, score6 = 0d,
                score7 = 0d, score8 = 0d, score9 = 0d, score10 = 0d;

        List<Integer> id33ResultIndex1 = Arrays.asList(3, 10, 12, 22, 23, 48);
        List<Integer> id33ResultIndex2 = Arrays.asList(11, 20, 24, 26, 47, 49);
        List<Integer> id33ResultIndex3 = Arrays.asList(19, 21, 25, 50, 52, 58);
        List<Integer> id33ResultIndex4 = Arrays.asList(4, 17, 18, 45, 51, 59);
        List<Integer> id33ResultIndex5 = Arrays.asList(5, 13, 14, 16, 44, 57);
        List<Integer> id33ResultIndex6 = Arrays.asList(6, 15, 34, 43, 46, 56);
        List<Integer> id33ResultIndex7 = Arrays.asList(31, 33, 36, 38, 40, 55);
        List<Integer> id33ResultIndex8 = Arrays.asList(1, 8, 9, 29, 39, 41);
        List<Integer> id33ResultIndex9 = Arrays.asList(2, 7, 27, 32, 35, 53);
        List<Integer> id33ResultIndex10 = Arrays.asList(28, 30, 37, 42, 54, 60);

        int i = 1;
        for (MmptQuesEntity entity : datas) {
            score += entity.getScore();
            if (id33ResultIndex1.contains(i)) {
                score1 += entity.getScore();
            } else if (id33ResultIndex2.contains(i)) {
                score2 += entity.getScore();
            } else if (id33ResultIndex3.contains(i)) {
                score3 += entity.getScore();
            } else if (id33ResultIndex4.contains(i)) {
                score4 += entity.getScore();
            } else if (id33ResultIndex5.contains(i)) {
                score5 += entity.getScore();
            } else if (id33ResultIndex6.contains(i)) {
                score6 += entity.getScore();
            } else if (id33ResultIndex7.contains(i)) {
                score7 += entity.getScore();
            } else if (id33ResultIndex8.contains(i)) {
                score8 += entity.getScore();
            } else if (id33ResultIndex9.contains(i)) {
                score9 += entity.getScore();
            } else if (id33ResultIndex10.contains(i)) {
                score10 += entity.getScore();
            }
            i++;
        }

        // Overall mean over all answered questions. Example: a total of 150 over 60 questions
        // gives 2.5, the second band.
        double score11 = score / (double) datas.size();

        if (score11 < 2) {
            binding.tvTitle.setText(getString(R.string.mmpt_id33_title_1));
            binding.content.setText(getString(R.string.mmpt_id33_content_1));
        } else if (2 <= score11 && score11 < 3) {
            binding.tvTitle.setText(getString(R.string.mmpt_id33_title_2));
            binding.content.setText(getString(R.string.mmpt_id33_content_2));
        } else if (3 <= score11 && score11 < 4) {
            binding.tvTitle.setText(getString(R.string.mmpt_id33_title_3));
            binding.content.setText(getString(R.string.mmpt_id33_content_3));
        } else if (4 <= score11 && score11 < 5) {
            binding.tvTitle.setText(getString(R.string.mmpt_id33_title_4));
            binding.content.setText(getString(R.string.mmpt_id33_content_4));
        } else {
            binding.tvTitle.setText(getString(R.string.mmpt_id33_title_5));
            binding.content.setText(getString(R.string.mmpt_id33_content_5));
        }

        DecimalFormat df = new DecimalFormat("#0.00");
        List<QuesEntity> datas = new ArrayList<>();
        datas.add(new QuesEntity(true, "因子項", "得分", "均分", "參考診斷"));

        String average1 = df.format(score1 / (double) id33ResultIndex1.size());
        // String.valueOf prints the double sum with its decimal part, e.g. "12.0", unlike the
        // convertByPattern formatting used by other routines.
        datas.add(new QuesEntity("強迫症狀", String.valueOf(score1), average1, id33ResultFactor(average1)));

        String average2 = df.format(score2 / (double) id33ResultIndex2.size());
        datas.add(new QuesEntity("偏執", String.valueOf(score2), average2, id33ResultFactor(average2)));

        String average3 = df.format(score3 / (double) id33ResultIndex3.size());
        datas.add(new QuesEntity("敵對", String.valueOf(score3), average3, id33ResultFactor(average3)));

        String average4 = df.format(score4 / (double) id33ResultIndex4.size());
        datas.add(new QuesEntity("人際敏感", String.valueOf(score4), average4, id33ResultFactor(average4)));

        String average5 = df.format(score5 / (double) id33ResultIndex5.size());
        datas.add(new QuesEntity("抑鬱", String.valueOf(score5), average5, id33ResultFactor(average5)));

        String average6 = df.format(score6 / (double) id33ResultIndex6.size());
        datas.add(new QuesEntity("焦慮", String.valueOf(score6), average6, id33ResultFactor(average6)));

        String average7 = df.format(score7 / (double) id33ResultIndex7.size());
        datas.add(new QuesEntity("學習壓力", String.valueOf(score7), average7, id33ResultFactor(average7)));

        String average8 = df.format(score8 / (double) id33ResultIndex8.size());
        datas.add(new QuesEntity("適應不良", String.valueOf(score8), average8, id33ResultFactor(average8)));

        String average9 = df.format(score9 / (double) id33ResultIndex9.size());
        datas.add(new QuesEntity("情緒不平衡", String.valueOf(score9), average9, id33ResultFactor(average9)));

        String average10 = df.format(score10 / (double) id33ResultIndex10.size());
        datas.add(new QuesEntity("心理不平衡", String.valueOf(score10), average10, id33ResultFactor(average10)));

        adapter.setDatas(datas);

        id33ResultExplain(average1, getString(R.string.mmpt_id33_explain_1));
        id33ResultExplain(average2, getString(R.string.mmpt_id33_explain_2));
        id33ResultExplain(average3, getString(R.string.mmpt_id33_explain_3));
        id33ResultExplain(average4, getString(R.string.mmpt_id33_explain_4));
        id33ResultExplain(average5, getString(R.string.mmpt_id33_explain_5));
        id33ResultExplain(average6, getString(R.string.mmpt_id33_explain_6));
        id33ResultExplain(average7, getString(R.string.mmpt_id33_explain_7));
        id33ResultExplain(average8, getString(R.string.mmpt_id33_explain_8));
        id33ResultExplain(average9, getString(R.string.mmpt_id33_explain_9));
        id33ResultExplain(average10, getString(R.string.mmpt_id33_explain_10));

    }

    /**
     * conditions holds three string resource ids, for average at most 2.5, between 2.5 and 3.5,
     * and 3.5 or more. The third is the default and is replaced by the first or second when the
     * average falls in their range. Example: "3.50" keeps the third text. A resource id of 0 or a
     * list shorter than three adds nothing.
     */
    private void id36ResultExplain(String value, List<Integer> conditions) {
        if (conditions.size() < 3) {
            return;
        }
        int index = conditions.get(2);
        double val = Double.parseDouble(value);
        if (val <= 2.5) {
            index = conditions.get(0);
        }
        if (2.5 < val && val < 3.5) {
            index = conditions.get(1);
        }
        if (index != 0) {
            resultExplain(getString(index));
        }
    }

    /**
     * Attitude label by dimension average, with the same cut points as the explanation choice: at
     * most 2.5, strictly between 2.5 and 3.5, otherwise.
     */
    private String id36ResultFactor(String value) {
        String result = "";
        double val = Double.parseDouble(value);
        if (val <= 2.5) {
            result = "持肯定和認可的態度";
        } else if (2.5 < val && val < 3.5) {
            result = "持矛盾或中立態度";
        } else {
            result = "持反對和否定態度";
        }
        return result;
    }

    /**
     * Questionnaire 36: 29 questions split into four dimensions of 9, 10, 5 and 5 questions. The
     * first sum is a double while the other three are ints, so their compound additions drop any
     * fractional part of a score.
     */
    private void id36Result() {
        double score1 = 0d;
        int score2 = 0, score3 = 0, score4 = 0;
        List<Integer> id36ResultIndex1 = Arrays.asList(1, 7, 12, 17, 19, 22, 23, 26, 29);
        List<Integer> id36ResultIndex2 = Arrays.asList(2, 3, 8, 9, 13, 14, 18, 20, 24, 25);
        List<Integer> id36ResultIndex3 = Arrays.asList(4, 6, 10, 15, 28);
        List<Integer> id36ResultIndex4 = Arrays.asList(5, 11, 16, 21, 27);

        int i = 1;
        for (MmptQuesEntity entity : datas) {
            if (id36ResultIndex1.contains(i)) {
                score1 += entity.getScore();
            } else if (id36ResultIndex2.contains(i)) {
                score2 += entity.getScore();
            } else if (id36ResultIndex3.contains(i)) {
                score3 += entity.getScore();
            } else if (id36ResultIndex4.contains(i)) {
                score4 += entity.getScore();
            }
            i++;
        }

        binding.tvTitle.setText(getString(R.string.mmpt_id36_title));
        binding.content.setText(getString(R.string.mmpt_id36_content));

        DecimalFormat df = new DecimalFormat("#0.00");
        List<QuesEntity> datas = new ArrayList<>();
        datas.add(new QuesEntity(true, "維度", "得分", "均分", "參考診斷"));

        String average1 = df.format(score1 / (double) id36ResultIndex1.size());
        datas.add(new QuesEntity("對自殺行爲認知", String.valueOf(score1), average1, id36ResultFactor(average1), true));

        String average2 = df.format((double) score2 / (double) id36ResultIndex2.size());
        datas.add(new QuesEntity("對自殺者的態度", String.valueOf(score2), average2, id36ResultFactor(average2), true));

        String average3 = df.format((double) score3 / (double) id36ResultIndex3.size());
        datas.add(new QuesEntity("對自殺者家屬態度", String.valueOf(score3), average3, id36ResultFactor(average3), true));

        String average4 = df.format((double) score4 / (double) id36ResultIndex4.size());
        datas.add(new QuesEntity("對安樂死態度", String.valueOf(score4), average4, id36ResultFactor(average4), true));

        adapter.setDatas(datas);

        // One list is cleared and refilled for each dimension; this works because
        // id36ResultExplain reads the ids before returning and keeps no reference.
        List<Integer> conditions = new ArrayList<>();
        conditions.add(R.string.mmpt_id36_explain_1);
        conditions.add(R.string.mmpt_id36_explain_2);
        conditions.add(R.string.mmpt_id36_explain_3);
        id36ResultExplain(average1, conditions);
        conditions.clear();
        conditions.add(R.string.mmpt_id36_explain_4);
        conditions.add(R.string.mmpt_id36_explain_5);
        conditions.add(R.string.mmpt_id36_explain_6);
        id36ResultExplain(average2, conditions);
        conditions.clear();
        conditions.add(R.string.mmpt_id36_explain_7);
        conditions.add(R.string.mmpt_id36_explain_8);
        conditions.add(R.string.mmpt_id36_explain_9);
        id36ResultExplain(average3, conditions);
        conditions.clear();
        conditions.add(R.string.mmpt_id36_explain_10);
        conditions.add(R.string.mmpt_id36_explain_11);
        conditions.add(R.string.mmpt_id36_explain_12);
        id36ResultExplain(average4, conditions);
    }

    /**
     * Questionnaire 40: 42 questions, question n adds to type ((n − 1) mod 6) + 1. The type with
     * the highest sum is marked as matching, ties going to the earlier type; no explanation text
     * is added.
     */
    private void id40Result() {
        double score1 = 0d, score2 = 0d, score3 = 0d, score4 = 0d, score5 = 0d, score6 = 0d;

        List<Integer> id40ResultIndex1 = Arrays.asList(1, 7, 13, 19, 25, 31, 37);
        List<Integer> id40ResultIndex2 = Arrays.asList(2, 8, 14, 20, 26, 32, 38);
        List<Integer> id40ResultIndex3 = Arrays.asList(3, 9, 15, 21, 27, 33, 39);
        List<Integer> id40ResultIndex4 = Arrays.asList(4, 10, 16, 22, 28, 34, 40);
        List<Integer> id40ResultIndex5 = Arrays.asList(5, 11, 17, 23, 29, 35, 41);
        List<Integer> id40ResultIndex6 = Arrays.asList(6, 12, 18, 24, 30, 36, 42);

        int i = 1;
        for (MmptQuesEntity entity : datas) {
            if (id40ResultIndex1.contains(i)) {
                score1 += entity.getScore();
            } else if (id40ResultIndex2.contains(i)) {
                score2 += entity.getScore();
            } else if (id40ResultIndex3.contains(i)) {
                score3 += entity.getScore();
            } else if (id40ResultIndex4.contains(i)) {
                score4 += entity.getScore();
            } else if (id40ResultIndex5.contains(i)) {
                score5 += entity.getScore();
            } else if (id40ResultIndex6.contains(i)) {
                score6 += entity.getScore();
            }
            i++;
        }

        List<QuesEntity> datas = new ArrayList<>();
        // The header is row 0, so types 1–6 sit at rows 1–6 for the setResult calls below.
        datas.add(new QuesEntity(true, "因子項", "得分", null, "診斷參考"));

        datas.add(new QuesEntity("浪漫型", StringUtils.convertByPattern(score1), null, "不符合"));
        datas.add(new QuesEntity("遊戲型", StringUtils.convertByPattern(score2), null, "不符合"));
        datas.add(new QuesEntity("同伴型", StringUtils.convertByPattern(score3), null, "不符合"));
        datas.add(new QuesEntity("現實型", StringUtils.convertByPattern(score4), null, "不符合"));
        datas.add(new QuesEntity("佔有型", StringUtils.convertByPattern(score5), null, "不符合"));
        datas.add(new QuesEntity("奉獻型", StringUtils.convertByPattern(score6), null, "不符合"));

        double maxScore = score1;
        if (score2 > maxScore) {
            maxScore = score2;
        }
        if (score3 > maxScore) {
            maxScore = score3;
        }
        if (score4 > maxScore) {
            maxScore = score4;
        }
        if (score5 > maxScore) {
            maxScore = score5;
        }
        if (score6 > maxScore) {
            maxScore = score6;
        }

        if (score1 == maxScore) {
            binding.tvTitle.setText(getString(R.string.mmpt_id40_title_1));
            binding.content.setText(getString(R.string.mmpt_id40_content_1));
            datas.get(1).setResult("符合");
        } else if (score2 == maxScore) {
            binding.tvTitle.setText(getString(R.string.mmpt_id40_title_2));
            binding.content.setText(getString(R.string.mmpt_id40_content_2));
            datas.get(2).setResult("符合");
        } else if (score3 == maxScore) {
            binding.tvTitle.setText(getString(R.string.mmpt_id40_title_3));
            binding.content.setText(getString(R.string.mmpt_id40_content_3));
            datas.get(3).setResult("符合");
        } else if (score4 == maxScore) {
            binding.tvTitle.setText(getString(R.string.mmpt_id40_title_4));
            binding.content.setText(getString(R.string.mmpt_id40_content_4));
            datas.get(4).setResult("符合");
        } else if (score5 == maxScore) {
            binding.tvTitle.setText(getString(R.string.mmpt_id40_title_5));
            binding.content.setText(getString(R.string.mmpt_id40_content_5));
            datas.get(5).setResult("符合");
        } else {
            binding.tvTitle.setText(getString(R.string.mmpt_id40_title_6));
            binding.content.setText(getString(R.string.mmpt_id40_content_6));
            datas.get(6).setResult("符合");
        }

        adapter.setDatas(datas);
    }

    /**
     * Adds the text only when the score is above 2; also reused by id48Result with its dimension
     * sums.
     */
    private void id43ResultExplain(double score, String text) {
        if (score <= 2) {
            return;
        }
        resultExplain(text);
    }

    /**
     * Label by raw factor sum: 2 or less, 3 to 5, and everything else.
     */
    private String id43ResultFactor(double score) {
        if (score <= 2) {
            return "關係良好";
        } else if (3 <= score && score <= 5) {
            return "存在困擾";
        } else {
            return "嚴重困擾";
        }
    }

    /**
     * Questionnaire 43: score1 is the total of every answer, while question n also adds to factor
     * ((n − 1) mod 4) + 2 among score2–score5. The total goes into the title in place of "{Y}" and
     * bands the body text; each factor gets a row, and those above 2 add an explanation.
     */
    private void id43Result() {
        double score1 = 0d, score2 = 0d, score3 = 0d, score4 = 0d, score5 = 0d;

        List<Integer> id43ResultIndex1 = Arrays.asList(1, 5, 9, 13, 17, 21, 25);
        List<Integer> id43ResultIndex2 = Arrays.asList(2, 6, 10, 14, 18, 22, 26);
        List<Integer> id43ResultIndex3 = Arrays.asList(3, 7, 11, 15, 19, 23, 27);
        List<Integer> id43ResultIndex4 = Arrays.asList(4, 8, 12, 16, 20, 24, 28);

        int i = 1;
        for (MmptQuesEntity entity : datas) {
            score1 += entity.getScore();
            if (id43ResultIndex1.contains(i)) {
                score2 += entity.getScore();
            } else if (id43ResultIndex2.contains(i)) {
                score3 += entity.getScore();
            } else if (id43ResultIndex3.contains(i)) {
                score4 += entity.getScore();
            } else if (id43ResultIndex4.contains(i)) {
                score5 += entity.getScore();
            }
            i++;
        }

        binding.tvTitle.setText(getString(R.string.mmpt_id43_title).replace("{Y}", StringUtils.convertByPattern(score1)));

        // Body bands cover totals 0–28; a fractional total between bands or one outside 0–28
        // leaves the body unchanged.
        if (0 <= score1 && score1 <= 8) {
            binding.content.setText(getString(R.string.mmpt_id43_content_1));
        } else if (9 <= score1 && score1 <= 14) {
            binding.content.setText(getString(R.string.mmpt_id43_content_2));
        } else if (15 <= score1 && score1 <= 28) {
            binding.content.setText(getString(R.string.mmpt_id43_content_3));
        }

        List<QuesEntity> datas = new ArrayList<>();
        datas.add(new QuesEntity(true, "因子項", "得分", null, "診斷參考"));

        datas.add(new QuesEntity("交談方面", StringUtils.convertByPattern(score2), null, id43ResultFactor(score2)));
        datas.add(new QuesEntity("交友方面", StringUtils.convertByPattern(score3), null, id43ResultFactor(score3)));
        datas.add(new QuesEntity("待人接物", StringUtils.convertByPattern(score4), null, id43ResultFactor(score4)));
        datas.add(new QuesEntity("同異性交往", StringUtils.convertByPattern(score5), null, id43ResultFactor(score5)));

        adapter.setDatas(datas);

        id43ResultExplain(score2, getString(R.string.mmpt_id43_explain_1));
        id43ResultExplain(score3, getString(R.string.mmpt_id43_explain_2));
        id43ResultExplain(score4, getString(R.string.mmpt_id43_explain_3));
        id43ResultExplain(score5, getString(R.string.mmpt_id43_explain_4));

    }

    /**
     * Questionnaire 47: 28 questions split 14 and 14 into two factors, with score3 as the total of
     * all answers; the total picks title and body and also appears as the last table row.
     */
    private void id47Result() {
        double score1 = 0d, score2 = 0d, score3 = 0d;
        List<Integer> id47ResultIndex1 = Arrays.asList(2, 4, 8, 9, 13, 17, 18, 19, 21, 22, 24, 25, 26, 27);
        List<Integer> id47ResultIndex2 = Arrays.asList(1, 3, 5, 6, 7, 10, 11, 12, 14, 15, 16, 20, 23, 28);

        int i = 1;
        for (MmptQuesEntity entity : datas) {
            score3 += entity.getScore();
            if (id47ResultIndex1.contains(i)) {
                score1 += entity.getScore();
            } else if (id47ResultIndex2.contains(i)) {
                score2 += entity.getScore();
            }
            i++;
        }

        if (score3 <= 12) {
            binding.tvTitle.setText(getString(R.string.mmpt_id47_title_1));
            binding.content.setText(getString(R.string.mmpt_id47_content_1));
        } else if (13 <= score3 && score3 <= 17) {
            binding.tvTitle.setText(getString(R.string.mmpt_id47_title_2));
            binding.content.setText(getString(R.string.mmpt_id47_content_2));
        } else if (18 <= score3 && score3 <= 28) {
            binding.tvTitle.setText(getString(R.string.mmpt_id47_title_3));
            binding.content.setText(getString(R.string.mmpt_id47_content_3));
        }

        List<QuesEntity> datas = new ArrayList<>();
        datas.add(new QuesEntity(true, "因子項", "得分", null, "診斷參考"));

        // Banded label. Example: a factor sum of 8 is neither at most 6 nor at least 10, so it
        // gets the middle label.
        String result = score1 <= 6 ? "正常範圍" : score1 >= 10 ? "處於迴避狀態" : "可能存在迴避";
        datas.add(new QuesEntity("社交回避", StringUtils.convertByPattern(score1), null, result));

        result = score2 <= 7 ? "正常範圍" : score2 >= 10 ? "處於焦慮狀態" : "可能存在焦慮";
        datas.add(new QuesEntity("社交焦慮", StringUtils.convertByPattern(score2), null, result));

        result = score3 <= 12 ? "無症狀" : (13 <= score3 && score3 <= 17) ? "可能存在問題" : "社交存在問題";
        datas.add(new QuesEntity("總分", StringUtils.convertByPattern(score3), null, result));

        adapter.setDatas(datas);
    }

    /**
     * Questionnaire 48: 60 questions, question n adds to dimension ((n − 1) mod 5) + 1, 12
     * questions each. Each dimension sum is labelled low, middle or high by its own cut points,
     * with a matching explanation text.
     */
    private void id48Result() {
        double score1 = 0d, score2 = 0d, score3 = 0d, score4 = 0d, score5 = 0d;

        List<Integer> id48ResultIndex1 = Arrays.asList(1, 6, 11, 16, 21, 26, 31, 36, 41, 46, 51, 56);
        List<Integer> id48ResultIndex2 = Arrays.asList(2, 7, 12, 17, 22, 27, 32, 37, 42, 47, 52, 57);
        List<Integer> id48ResultIndex3 = Arrays.asList(3, 8, 13, 18, 23, 28, 33, 38, 43, 48, 53, 58);
        List<Integer> id48ResultIndex4 = Arrays.asList(4, 9, 14, 19, 24, 29, 34, 39, 44, 49, 54, 59);
        List<Integer> id48ResultIndex5 = Arrays.asList(5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60);

        int i = 1;
        for (MmptQuesEntity entity : datas) {
            if (id48ResultIndex1.contains(i)) {
                score1 += entity.getScore();
            } else if (id48ResultIndex2.contains(i)) {
                score2 += entity.getScore();
            } else if (id48ResultIndex3.contains(i)) {
                score3 += entity.getScore();
            } else if (id48ResultIndex4.contains(i)) {
                score4 += entity.getScore();
            } else if (id48ResultIndex5.contains(i)) {
                score5 += entity.getScore();
            }
            i++;
        }

        binding.tvTitle.setText(getString(R.string.mmpt_id48_title));
        binding.content.setText(getString(R.string.mmpt_id48_content));

        List<QuesEntity> datas = new ArrayList<>();
        datas.add(new QuesEntity(true, "維度", "得分", null, "診斷參考"));

        String result = score1 <= 20 ? "低" : (21 <= score1 && score1 <= 38) ? "中" : "高";
        datas.add(new QuesEntity("神經質", StringUtils.convertByPattern(score1), null, result, true));

        result = score2 <= 25 ? "低" : (26 <= score2 && score2 <= 42) ? "中" : "高";
        datas.add(new QuesEntity("外傾性", StringUtils.convertByPattern(score2), null, result, true));

        result = score3 <= 31 ? "低" : (32 <= score3 && score3 <= 47) ? "中" : "高";
        datas.add(new QuesEntity("開放性", StringUtils.convertByPattern(score3), null, result, true));

        result = score4 <= 29 ? "低" : (30 <= score4 && score4 <= 48) ? "中" : "高";
        datas.add(new QuesEntity("宜人性", StringUtils.convertByPattern(score4), null, result, true));

        result = score5 <= 35 ? "低" : (36 <= score5 && score5 <= 44) ? "中" : "高";
        datas.add(new QuesEntity("責任心", StringUtils.convertByPattern(score5), null, result, true));

        adapter.setDatas(datas);

        // The explanation resource follows the same bands as the labels, but passing through
        // id43ResultExplain drops it for any sum of 2 or less.
        id43ResultExplain(score1, getString(score1 <= 20 ? R.string.mmpt_id48_explain_1 : (21 <= score1 && score1 <= 38) ? R.string.mmpt_id48_explain_2 : R.string.mmpt_id48_explain_3));
        id43ResultExplain(score2, getString(score2 <= 25 ? R.string.mmpt_id48_explain_4 : (26 <= score2 && score2 <= 42) ? R.string.mmpt_id48_explain_5 : R.string.mmpt_id48_explain_6));
        id43ResultExplain(score3, getString(score3 <= 31 ? R.string.mmpt_id48_explain_7 : (32 <= score3 && score3 <= 47) ? R.string.mmpt_id48_explain_8 : R.string.mmpt_id48_explain_9));
        id43ResultExplain(score4, getString(score4 <= 29 ? R.string.mmpt_id48_explain_10 : (30 <= score4 && score4 <= 48) ? R.string.mmpt_id48_explain_11 : R.string.mmpt_id48_explain_12));
        id43ResultExplain(score5, getString(score5 <= 35 ? R.string.mmpt_id48_explain_13 : (36 <= score5 && score5 <= 44) ? R.string.mmpt_id48_explain_14 : R.string.mmpt_id48_explain_15));
    }

    /**
     * Questionnaire 52: three factors of 25, 25 and 10 questions. The first two sums together, m,
     * pick the title, with 27 as its own exact band; the third sum only adds a note row when it
     * reaches 6. Example: m = 30 falls in 28 ≤ m < 37, the second band.
     */
    private void id52Result() {
        double thScores = 0d;
        double chScores = 0d;
        double psScores = 0d;
        List<Integer> id52ResultIndex1 = Arrays.asList(2, 3, 6, 7, 10, 11, 14, 16, 19, 21, 22, 26, 29, 30, 34, 38, 40, 42, 44, 46, 50, 53, 54, 55, 58);
        List<Integer> id52ResultIndex2 = Arrays.asList(1, 4, 5, 9, 12, 15, 17, 18, 23, 25, 27, 28, 31, 32, 35, 36, 39, 41, 45, 47, 49, 51, 57, 59, 60);
        List<Integer> id52ResultIndex3 = Arrays.asList(8, 13, 20, 24, 33, 37, 43, 48, 52, 56);

        int i = 1;
        for (MmptQuesEntity entity : datas) {
            if (id52ResultIndex1.contains(i)) {
                thScores += entity.getScore();
            } else if (id52ResultIndex2.contains(i)) {
                chScores += entity.getScore();
            } else if (id52ResultIndex3.contains(i)) {
                psScores += entity.getScore();
            }
            i++;
        }

        double m = thScores + chScores;

        if (m >= 37) {
            binding.tvTitle.setText(getString(R.string.mmpt_id52_title_1));
            binding.content.setText(getString(R.string.mmpt_id52_content_1));
        } else if (28 <= m && m < 37) {
            binding.tvTitle.setText(getString(R.string.mmpt_id52_title_2));
            binding.content.setText(getString(R.string.mmpt_id52_content_2));
        } else if (m == 27) {
            binding.tvTitle.setText(getString(R.string.mmpt_id52_title_3));
            binding.content.setText(getString(R.string.mmpt_id52_content_3));
        } else if (20 <= m && m < 27) {
            binding.tvTitle.setText(getString(R.string.mmpt_id52_title_4));
            binding.content.setText(getString(R.string.mmpt_id52_content_4));
        } else {
            binding.tvTitle.setText(getString(R.string.mmpt_id52_title_5));
            binding.content.setText(getString(R.string.mmpt_id52_content_5));
        }
        // The tips text is appended after whichever body text was chosen.
        binding.content.append(getString(R.string.mmpt_id52_tips));

        List<QuesEntity> datas = new ArrayList<>();
        datas.add(new QuesEntity(true, "因子項", "得分", null, null));
        // The table shows the second factor before the first, then the third, the optional note
        // and the combined total.
        datas.add(new QuesEntity("CH", StringUtils.convertByPattern(chScores), null, null));
        datas.add(new QuesEntity("TH", StringUtils.convertByPattern(thScores), null, null));
        datas.add(new QuesEntity("PS", StringUtils.convertByPattern(psScores), null, null));
        if (psScores >= 6) {
            datas.add(new QuesEntity("", "（注：本次測試你回答問題可能有所隱瞞）", null, null));
        }
        datas.add(new QuesEntity("總分（CH+TH）", StringUtils.convertByPattern(m), null, null));
        adapter.setDatas(datas);

        // The three explanation texts are added every time, whatever the scores.
        resultExplain(getString(R.string.mmpt_id52_explain_1));
        resultExplain(getString(R.string.mmpt_id52_explain_2));
        resultExplain(getString(R.string.mmpt_id52_explain_3));

    }

    /**
     * Removes the explanation markers so the same resource text can go into the plain body view
     * instead of the HTML explanation area.
     */
    private String id54ResultContent(int resId) {
        return getString(resId).replace("/b/", "").replace("/bd/", "").replace("/br/", "");
    }

    /**
     * Questionnaire 54: 60 questions, 15 per type. A type is flagged when its sum is within 3
     * below the highest sum (sum + 3 > max), so the top type is always flagged. Two or more flags
     * give a mixed title with an explanation per flagged type; otherwise the single flagged type
     * names the title and its explanation goes into the body. Example: sums 40, 38, 30, 25 flag
     * types 1 and 2, giving mixed; sums 40, 37, 30, 25 flag only type 1.
     */
    private void id54Result() {
        double score1 = 0d, score2 = 0d, score3 = 0d, score4 = 0d;
        List<Integer> id54ResultIndex1 = Arrays.asList(2, 6, 9, 14, 17, 21, 27, 31, 36, 38, 42, 48, 50, 54, 58);
        List<Integer> id54ResultIndex2 = Arrays.asList(4, 8, 11, 16, 19, 23, 25, 29, 34, 40, 44, 46, 52, 56, 60);
        List<Integer> id54ResultIndex3 = Arrays.asList(1, 7, 10, 13, 18, 22, 26, 30, 33, 39, 43, 45, 49, 55, 57);
        List<Integer> id54ResultIndex4 = Arrays.asList(3, 5, 12, 15, 20, 24, 28, 32, 35, 37, 41, 47, 51, 53, 59);

        int i = 1;
        for (MmptQuesEntity entity : datas) {
            if (id54ResultIndex1.contains(i)) {
                score1 += entity.getScore();
            } else if (id54ResultIndex2.contains(i)) {
                score2 += entity.getScore();
            } else if (id54ResultIndex3.contains(i)) {
                score3 += entity.getScore();
            } else if (id54ResultIndex4.contains(i)) {
                score4 += entity.getScore();
            }
            i++;
        }

        double maxScore = score1;
        if (score2 > maxScore) maxScore = score2;
        if (score3 > maxScore) maxScore = score3;
        if (score4 > maxScore) maxScore = score4;

        double combinedScore = 3;
        boolean flag1 = false;
        boolean flag2 = false;
        boolean flag3 = false;
        boolean flag4 = false;

        if (score1 + combinedScore > maxScore) {
            flag1 = true;
        }
        if (score2 + combinedScore > maxScore) {
            flag2 = true;
        }
        if (score3 + combinedScore > maxScore) {
            flag3 = true;
        }
        if (score4 + combinedScore > maxScore) {
            flag4 = true;
        }

        if ((flag1 && flag2) || (flag1 && flag3) || (flag1 && flag4) || (flag2 && flag3) || (flag2 && flag4) || (flag3 && flag4)) {

            // The title resource is a format string that takes the type name as its argument.
            binding.tvTitle.setText(getString(R.string.mmpt_id54_title, "混合"));
            binding.content.setText(getString(R.string.mmpt_id54_content_1));

            if (flag1) {
                resultExplain(getString(R.string.mmpt_id54_explain_1));
            }
            if (flag2) {
                resultExplain(getString(R.string.mmpt_id54_explain_2));
            }
            if (flag3) {
                resultExplain(getString(R.string.mmpt_id54_explain_3));
            }
            if (flag4) {
                resultExplain(getString(R.string.mmpt_id54_explain_4));
            }

        } else {
            if (flag1) {
                binding.tvTitle.setText(getString(R.string.mmpt_id54_title, "膽汁質"));
                binding.content.setText(getString(R.string.mmpt_id54_content_2, "膽汁質"));
                binding.content.append(id54ResultContent(R.string.mmpt_id54_explain_1));
            } else if (flag2) {
                binding.tvTitle.setText(getString(R.string.mmpt_id54_title, "多血質"));
                binding.content.setText(getString(R.string.mmpt_id54_content_2, "多血質"));
                binding.content.append(id54ResultContent(R.string.mmpt_id54_explain_2));
            } else if (flag3) {
                binding.tvTitle.setText(getString(R.string.mmpt_id54_title, "粘液質"));
                binding.content.setText(getString(R.string.mmpt_id54_content_2, "粘液質"));
                binding.content.append(id54ResultContent(R.string.mmpt_id54_explain_3));
            } else {
                binding.tvTitle.setText(getString(R.string.mmpt_id54_title, "抑鬱質"));
                binding.content.setText(getString(R.string.mmpt_id54_content_2, "抑鬱質"));
                binding.content.append(id54ResultContent(R.string.mmpt_id54_explain_4));
            }
        }

        List<QuesEntity> datas = new ArrayList<>();
        datas.add(new QuesEntity(true, "因子項", "得分", null, "診斷參考"));
        datas.add(new QuesEntity("膽汁質", StringUtils.convertByPattern(score1), null, id54ResultFactor(flag1)));
        datas.add(new QuesEntity("多血質", StringUtils.convertByPattern(score2), null, id54ResultFactor(flag2)));
        datas.add(new QuesEntity("粘液質", StringUtils.convertByPattern(score3), null, id54ResultFactor(flag3)));
        datas.add(new QuesEntity("抑鬱質", StringUtils.convertByPattern(score4), null, id54ResultFactor(flag4)));

        adapter.setDatas(datas);
    }

    /**
     * Questionnaire 57: two listed groups of 14 and 12 questions; every other question, including
     * any beyond 60, adds to the third sum. A group average above 4 marks that trait, and the four
     * combinations of the two averages pick title and body; only the one-trait cases append the
     * tips text.
     */
    private void id57Result() {
        double score1 = 0d, score2 = 0d, score3 = 0d;

        List<Integer> id57ResultIndex1 = Arrays.asList(1, 4, 7, 13, 16, 19, 22, 25, 28, 31, 43, 46, 55, 58);
        List<Integer> id57ResultIndex2 = Arrays.asList(11, 14, 17, 23, 26, 29, 32, 35, 41, 44, 56, 59);

        int i = 1;
        for (MmptQuesEntity entity : datas) {
            if (id57ResultIndex1.contains(i)) {
                score1 += entity.getScore();
            } else if (id57ResultIndex2.contains(i)) {
                score2 += entity.getScore();
            } else {
                score3 += entity.getScore();
            }
            i++;
        }

        double average1 = score1 / (double) id57ResultIndex1.size();
        double average2 = score2 / (double) id57ResultIndex2.size();

        if (average1 > 4 && (average2 <= 4)) {
            binding.tvTitle.setText(getString(R.string.mmpt_id57_title_1));
            binding.content.setText(getString(R.string.mmpt_id57_content_1));
            binding.content.append(getString(R.string.mmpt_id57_tips));
        } else if (average1 <= 4 && average2 > 4) {
            binding.tvTitle.setText(getString(R.string.mmpt_id57_title_2));
            binding.content.setText(getString(R.string.mmpt_id57_content_2));
            binding.content.append(getString(R.string.mmpt_id57_tips));
        } else if (average1 > 4 && average2 > 4) {
            binding.tvTitle.setText(getString(R.string.mmpt_id57_title_3));
            binding.content.setText(getString(R.string.mmpt_id57_content_3));
        } else {
            binding.tvTitle.setText(getString(R.string.mmpt_id57_title_4));
            binding.content.setText(getString(R.string.mmpt_id57_content_4));
        }

        DecimalFormat df = new DecimalFormat("#0.00");
        List<QuesEntity> datas = new ArrayList<>();
        datas.add(new QuesEntity(true, "因子項", "得分", "均分", "診斷參考"));
        String result = average1 > 4 ? "特徵明顯" : "無明顯特徵";
        datas.add(new QuesEntity("男性化", StringUtils.convertByPattern(score1), df.format(average1), result));
        result = average2 > 4 ? "特徵明顯" : "無明顯特徵";
        datas.add(new QuesEntity("女性化", StringUtils.convertByPattern(score2), df.format(average2), result));
        // The third average divides by the question count minus the 26 listed questions. Example:
        // 60 questions leave 34, so a third sum of 102 shows "3.00".
        datas.add(new QuesEntity("中性", StringUtils.convertByPattern(score3), df.format(score3 / (double) (this.datas.size() - id57ResultIndex1.size() - id57ResultIndex2.size())), "待定", true));

        adapter.setDatas(datas);
    }

    /**
     * Sends every answer with the questionnaire id and sex, then closes the screen on success; it
     * does nothing for a stored answer set.
     */
    private void save() {

        if (!clickable) {
            return;
        }

        List<String> answers = new ArrayList<>();
        for (MmptQuesEntity entity : datas) {
            // Each answer becomes JSON object text; Locale.US keeps a dot as decimal separator,
            // the score is printed with one decimal and a missing score as 0.0. The list's
            // toString then wraps the objects in brackets separated by ", ", giving JSON array
            // text.
            answers.add(String.format(Locale.US, "{\"q_id\": %d, \"result\": \"%s\", \"score\": %.1f}", entity.getId(), entity.getResult(), entity.getScore() == null ? 0D : entity.getScore()));
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("question_id", id);
        data.put("data", answers.toString());
        // String.valueOf of an int is never empty, so sex goes out with its current value, 0 when
        // neither the popup nor the server set it.
        if (!StringUtils.isEmpty(String.valueOf(sex))) {
            data.put("sex", sex);
        }
        Api.config(mContext, "mmpt_question/save", data).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String response, String msg) {
                // The screen closes first and the server's message is shown as a toast afterwards.
                finish();
                showToastSync(msg);
            }
            @Override
            public void onFail(String err) {
                showToastSync(err);
            }
            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        }, true);
    }

    /**
     * Label for questionnaire 7-factor rows: a passed threshold test means no symptoms, a failed
     * one shows the starred symptom label.
     */
    private String id8ResultFactor(boolean b) {
        if (b) {
            return "無症狀";
        } else {
            return "★有症狀";
        }
    }

    /**
     * Label for questionnaire 54 rows: flagged types are shown as matching.
     */
    private String id54ResultFactor(boolean b) {
        if (b) {
            return "符合";
        } else {
            return "不符合";
        }
    }

}
