/*
 * Shows a read-only labelled row: a label, a value text, an optional head image, a required marker
 * and a divider line. The two-argument constructor inflates the layout, copies initial values from
 * the LabelView styleable attributes and forwards taps anywhere on the row box to a listener set
 * through setClickListener. setHeadSrc loads the image with Picasso, from a URL or from a local
 * file, and remembers the source for getHeadSrc.
 */
package com.alrora.rhpopular.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.io.File;

public class LabelView extends RelativeLayout {

    private LabelView mContext;

    private RelativeLayout labelBox;
    private TextView mLabel, mValue, mRequired;
    private ImageView mHead;
    private View view;

    private String headSrc;
    private OnClickListener mOnItemClick;
    private TypedArray labelType;

    private int id;

    public LabelView(Context context) {
        super(context);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.label_view, this);
        mContext = this;
        labelBox = (RelativeLayout) this.findViewById(R.id.label_box);
        mLabel = (TextView) this.findViewById(R.id.label);
        mValue = (TextView) this.findViewById(R.id.label_value);
        mHead = (ImageView) this.findViewById(R.id.label_head);
        mRequired = (TextView) this.findViewById(R.id.required);
        view = this.findViewById(R.id.label_view);

        labelBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no registered listener is ignored.
                if (null != mOnItemClick)mOnItemClick.onItemClick(mContext);
            }
        });

        // Here recycle runs after the setters, once every attribute has been read.
        labelType = context.obtainStyledAttributes(attrs, R.styleable.LabelView);
        // indices into the LabelView styleable
        CharSequence label = labelType.getString(3);
        CharSequence value = labelType.getString(6);
        // Read as text and parsed with Boolean.valueOf, so only "true", in any case, shows the
        // line; other text hides it and an absent attribute keeps the layout default.
        String isShowLine = labelType.getString(4);
        CharSequence head = labelType.getString(2);
        // Only true calls setRequired; false keeps the marker's visibility from the layout.
        boolean isRequired = labelType.getBoolean(5, false);
        if (null != label)setLabel(label.toString());
        if (null != value)setValue(value.toString());
        if (null != isShowLine)setLine(Boolean.valueOf(isShowLine));
        if (null != head)setHeadSrc(head.toString());
        if (isRequired)setRequired(true);
        labelType.recycle();
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public String getLabel(){
        return (String)mLabel.getText();
    }

    public void setLabel(String label){
        mLabel.setText(label);
    }

    public String getValue(){
        return (String)mValue.getText();
    }

    public void setValue(String value){
        mValue.setText(value);
    }

    public String getHeadSrc() {
        return headSrc;
    }

    public void setRequired(boolean required){
        mRequired.setVisibility(required?VISIBLE:GONE);
    }

    public void setHeadSrc(String headSrc) {

        // A null or empty source hides the image but keeps the previous headSrc, so getHeadSrc can
        // still return the old value.
        if (!StringUtils.isEmpty(headSrc)){
            this.headSrc = headSrc;
            mHead.setVisibility(VISIBLE);
            // StringUtils.isHttp picks the source type: a match loads the string as a URL,
            // anything else as a file path; both pass through CircleTransform before Picasso sets
            // the image into mHead.
            if (StringUtils.isHttp(headSrc))Picasso.with(getContext())
                    .load(headSrc).transform(new CircleTransform()).into(mHead);
            else Picasso.with(getContext())
                    .load(new File(headSrc)).transform(new CircleTransform()).into(mHead);
        }else mHead.setVisibility(GONE);
    }

    public void setLine(boolean bool){
        // GONE also frees the divider's space in the layout, unlike INVISIBLE.
        if (bool)view.setVisibility(VISIBLE);
        else view.setVisibility(GONE);
    }

    public void setClickListener(OnClickListener listener){
        mOnItemClick = listener;
    }

    public interface OnClickListener{
        void onItemClick(LabelView layout);
    }
}
