/*
 * Shows one question of a questionnaire held by MmptQuesActivity and turns a tapped answer into a
 * score and a jump to another question. The fragment reads its question from the activity's datas
 * list at its index. updateView writes the numbered text, an optional image and the eight option
 * boxes, and restores the stored answer while the last flag mutes the checkbox listener.
 * onCheckedChanged then records the letter and score on the entity, moves the activity's index by
 * the option's step, logs that step in stepList and asks the activity to redraw.
 */
package com.alrora.rhpopular.fragment;

import android.view.View;
import android.widget.CompoundButton;

import com.alrora.rhpopular.activity.MmptQuesActivity;
import com.alrora.rhpopular.databinding.FragmentQuesBinding;
import com.alrora.rhpopular.entity.MmptQuesEntity;
import com.alrora.rhpopular.util.StringUtils;
import com.squareup.picasso.Picasso;

public class QuesFragment extends BaseFragment<FragmentQuesBinding> implements CompoundButton.OnCheckedChangeListener
{
	private MmptQuesActivity activity;
	private MmptQuesEntity entity;
	private int index;
	/**
	 * True only while updateCheckBoxGroup is setting check states, so onCheckedChanged ignores
	 * those programmatic changes.
	 */
	public boolean last = false;

	/**
	 * Leaves activity, entity and index unset; onCheckedChanged returns early while entity is
	 * null.
	 */
	public QuesFragment()
	{
	}

	/**
	 * Reads the question at once, so the activity's datas list must already hold an element at
	 * index.
	 */
	public QuesFragment(MmptQuesActivity activity, int index)
	{
		this.activity = activity;
		this.index = index;
		this.entity = activity.datas.get(index);
	}

	public static QuesFragment newInstance(MmptQuesActivity activity, int index)
	{
		return new QuesFragment(activity, index);
	}

	@Override
	protected void initData()
	{
		initCheckBoxGroup();
	}

	public void updateView()
	{
		// The placeholder is replaced only when it appears after the first character. With index
		// 2, "Pick{index}Word" becomes "Pick", a line break, then "3.Word"; otherwise the 1-based
		// number is prefixed, as in "3.Pick".
		if (entity.getQuestionDesc().indexOf("{index}") > 0)
		{
			binding.desc.setText(entity.getQuestionDesc().replace("{index}", "\n" + (index + 1) + "."));
		}
		else
		{
			binding.desc.setText((index + 1) + "." + entity.getQuestionDesc());
		}
		// Only the question with id 186 shows an image, loaded from a path built from the question
		// id and the 1-based index.
		if (entity.getQuestionId() == 186)
		{
			binding.imgUrl.setVisibility(View.VISIBLE);
			String url = String.format("https://static.app.example/uploads/mmpt/%s/%s.png",
					entity.getQuestionId(), index + 1);
			Picasso.with(activity.mContext).load(url).into(binding.imgUrl);
		}
		// Both types show the option boxes, but onCheckedChanged records answers only for type
		// 1001.
		if (entity.getQuestionTypeId() == 1001 || entity.getQuestionTypeId() == 2001)
		{
			updateCheckBoxGroup();
		}
		else
		{
			binding.checkBoxGroup.setVisibility(View.GONE);
		}
		activity.setViewPosition(binding.getRoot(), index);
	}

	private void initCheckBoxGroup()
	{
		binding.selA.setOnCheckedChangeListener(this);
		binding.selB.setOnCheckedChangeListener(this);
		binding.selC.setOnCheckedChangeListener(this);
		binding.selD.setOnCheckedChangeListener(this);
		binding.selE.setOnCheckedChangeListener(this);
		binding.selF.setOnCheckedChangeListener(this);
		binding.selG.setOnCheckedChangeListener(this);
		binding.selH.setOnCheckedChangeListener(this);
	}

	private void updateCheckBoxGroup()
	{
		// Calling setChecked below fires onCheckedChanged; without this flag, restoring a saved
		// answer would record it again and move the activity to another question.
		last = true;
		binding.checkBoxGroup.setVisibility(View.VISIBLE);
		// Each of the eight options follows the same pattern: hidden when its text is empty,
		// otherwise labelled, checked only if the stored result is its letter, and clickable as
		// the activity allows.
		if (StringUtils.isEmpty(entity.getSelA()))
		{
			binding.selA.setVisibility(View.GONE);
		}
		else
		{
			binding.selA.setText(entity.getSelA());
			binding.selA.setChecked("A".equals(entity.getResult()));
			binding.selA.setClickable(activity.clickable);
			binding.selA.setVisibility(View.VISIBLE);
		}
		if (StringUtils.isEmpty(entity.getSelB()))
		{
			binding.selB.setVisibility(View.GONE);
		}
		else
		{
			binding.selB.setText(entity.getSelB());
			binding.selB.setChecked("B".equals(entity.getResult()));
			binding.selB.setClickable(activity.clickable);
			binding.selB.setVisibility(View.VISIBLE);
		}
		if (StringUtils.isEmpty(entity.getSelC()))
		{
			binding.selC.setVisibility(View.GONE);
		}
		else
		{
			binding.selC.setText(entity.getSelC());
			binding.selC.setChecked("C".equals(entity.getResult()));
			binding.selC.setClickable(activity.clickable);
			binding.selC.setVisibility(View.VISIBLE);
		}
		if (StringUtils.isEmpty(entity.getSelD()))
		{
			binding.selD.setVisibility(View.GONE);
		}
		else
		{
			binding.selD.setText(entity.getSelD());
			binding.selD.setChecked("D".equals(entity.getResult()));
			binding.selD.setClickable(activity.clickable);
			binding.selD.setVisibility(View.VISIBLE);
		}
		if (StringUtils.isEmpty(entity.getSelE()))
		{
			binding.selE.setVisibility(View.GONE);
		}
		else
		{
			binding.selE.setText(entity.getSelE());
			binding.selE.setChecked("E".equals(entity.getResult()));
			binding.selE.setClickable(activity.clickable);
			binding.selE.setVisibility(View.VISIBLE);
		}
		if (StringUtils.isEmpty(entity.getSelF()))
		{
			binding.selF.setVisibility(View.GONE);
		}
		else
		{
			binding.selF.setText(entity.getSelF());
			binding.selF.setChecked("F".equals(entity.getResult()));
			binding.selF.setClickable(activity.clickable);
			binding.selF.setVisibility(View.VISIBLE);
		}
		if (StringUtils.isEmpty(entity.getSelG()))
		{
			binding.selG.setVisibility(View.GONE);
		}
		else
		{
			binding.selG.setText(entity.getSelG());
			binding.selG.setChecked("G".equals(entity.getResult()));
			binding.selG.setClickable(activity.clickable);
			binding.selG.setVisibility(View.VISIBLE);
		}
		if (StringUtils.isEmpty(entity.getSelH()))
		{
			binding.selH.setVisibility(View.GONE);
		}
		else
		{
			binding.selH.setText(entity.getSelH());
			binding.selH.setChecked("H".equals(entity.getResult()));
			binding.selH.setClickable(activity.clickable);
			binding.selH.setVisibility(View.VISIBLE);
		}
		last = false;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (entity == null || last || !activity.clickable)
		{
			return;
		}
		// The button's tag holds its option letter, which becomes the stored result and picks the
		// score and step.
		String tag = buttonView.getTag().toString();
		if (entity.getQuestionTypeId() == 1001)
		{
			if (isChecked)
			{
				entity.setResult(tag);
				Integer to = null;
				switch (tag)
				{
					case "A":
						entity.setScore(entity.getSelAScore());
						to = entity.getSelAStep();
						break;
					case "B":
						entity.setScore(entity.getSelBScore());
						to = entity.getSelBStep();
						break;
					case "C":
						entity.setScore(entity.getSelCScore());
						to = entity.getSelCStep();
						break;
					case "D":
						entity.setScore(entity.getSelDScore());
						to = entity.getSelDStep();
						break;
					case "E":
						entity.setScore(entity.getSelEScore());
						to = entity.getSelEStep();
						break;
					// F, G and H carry no step, so they fall through to the default step of 1.
					case "F":
						entity.setScore(entity.getSelFScore());
						break;
					case "G":
						entity.setScore(entity.getSelGScore());
						break;
					case "H":
						entity.setScore(entity.getSelHScore());
						break;
				}
				// An option without a score counts as 0.0.
				if (entity.getScore() == null)
				{
					entity.setScore(0.0);
				}
				// Step to the next question when the option defines none
				if (to == null)
				{
					to = 1;
				}
				// Clamps a backward step so the index cannot go below zero: at index 2, a step of
				// -5 becomes -2 and the index lands on 0.
				if (to < 0 && Math.abs(to) > activity.index)
				{
					to = -activity.index;
				}
				activity.index += to;
				// The clamped step is what gets logged, so the list holds the moves actually made.
				activity.stepList.add(to);
				// Passes whether the index stayed on the same question.
				activity.updateView(to == 0);
			}
		}
	}
}
