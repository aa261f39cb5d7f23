/*
 * Fills the home-screen block that compares wrong-answer items already consolidated with those
 * still pending. setUI styles the labels, reads the title, both button texts and both click
 * commands from the block's JSON, then takes counts from the "wrong" note chapter to drive a
 * progress bar and two count labels. The whole block is hidden when there is no chapter data or
 * both counts are zero. Each button row runs its configured command through Pdu.cmd when clicked.
 */
package cn.net.eldatia.dratelix.base.units.home.blocks;

import android.content.Context;
import android.view.View;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.model.NoteChapterBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.home.viewholder.HomeHolder;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class Wrong {

    /**
     * Returns true only when chapter data exists and at least one count is non-zero, meaning the
     * block was made visible.
     */
    public static boolean setUI(final HomeHolder.WrongsViewHolder wrongsViewHolder, final Context context, JSONObject data) {

        wrongsViewHolder.tvLeftConsolidate.setTextColor(Style.gray2);
        wrongsViewHolder.tvRightConsolidate.setTextColor(Style.gray2);

        wrongsViewHolder.tvLeftConsolidateCount.setTextColor(Style.green1);
        wrongsViewHolder.tvLeftConsolidateCount.setTextSize(SkbApp.style.fontsize(40, false));

        wrongsViewHolder.tvRightConsolidateCount.setTextColor(Style.red1);
        wrongsViewHolder.tvRightConsolidateCount.setTextSize(SkbApp.style.fontsize(40, false));

        boolean flag = false;


        String title = JsonUtil.getJsonData(data, "title");
        wrongsViewHolder.tvTitle.setText(title);
        String leftConsolidate = JsonUtil.getJsonData(data, "btn_consolidated.text");
        // A tab follows each button label so the count view beside it is spaced apart.
        wrongsViewHolder.tvLeftConsolidate.setText(leftConsolidate+ "\t");
        String rightConsolidate = JsonUtil.getJsonData(data, "btn_pengding.text");
        wrongsViewHolder.tvRightConsolidate.setText(rightConsolidate  + "\t");

        // These are read before any visibility change and captured as finals, so the click
        // listeners below get them even when the block ends up hidden.
        final String leftCmdType = JsonUtil.getJsonData(data, "btn_consolidated.cmd_click.cmdType");
        final String leftCmdParam = JsonUtil.getJsonData(data, "btn_consolidated.cmd_click.param");
        final String rightCmdType = JsonUtil.getJsonData(data, "btn_pengding.cmd_click.cmdType");
        final String rightCmdParam = JsonUtil.getJsonData(data, "btn_pengding.cmd_click.param");

        NoteChapterBean noteChapterBean = CommonUtil.getNoteChapterBean("wrong");

        if (noteChapterBean != null) {
            // Percentage consolidated, in float math: consolidate 3 of wrong 12 gives 300/12 = 25.
            // Because it is float division, a wrong count of 0 does not throw, and 0/0 gives NaN,
            // which the int cast turns into 0.
            int wrong = (int) (noteChapterBean.consolidate * 100.0F / (noteChapterBean.wrong));
            wrongsViewHolder.npbConsolidate.setProgress(wrong);
            wrongsViewHolder.npbConsolidate.setUnreachedBarColor(Style.red1);
            wrongsViewHolder.npbConsolidate.setReachedBarColor(Style.green1);

            // Pending count is total wrong minus consolidated, e.g. 12 - 3 = 9.
            int rightCount = noteChapterBean.wrong - noteChapterBean.consolidate;
            wrongsViewHolder.tvRightConsolidateCount.setText(String.valueOf(rightCount));
            int leftCount = noteChapterBean.consolidate;
            wrongsViewHolder.tvLeftConsolidateCount.setText(String.valueOf(leftCount));
            // Only the consolidated row is hidden at zero; the pending row keeps its visibility.
            if (leftCount == 0) {
                wrongsViewHolder.llWrongLeftConsolidate.setVisibility(View.GONE);
            } else {
                wrongsViewHolder.llWrongLeftConsolidate.setVisibility(View.VISIBLE);
            }


            // Both counts zero hides the whole block and leaves the result false.
            if (rightCount == 0 && leftCount == 0) {
                CommonUtil.setRvVisibility(false, wrongsViewHolder.llView);
            } else {
                CommonUtil.setRvVisibility(true, wrongsViewHolder.llView);
                flag = true;
            }
        } else {
            CommonUtil.setRvVisibility(false, wrongsViewHolder.llView);
        }
        // Listeners are attached on every call, whether or not the block is visible.
        wrongsViewHolder.llWrongLeftConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pdu.cmd.run(context, leftCmdType, leftCmdParam);
            }
        });
        wrongsViewHolder.llWrongRightConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pdu.cmd.run(context, rightCmdType, rightCmdParam);

            }
        });

        return flag;
    }
}
