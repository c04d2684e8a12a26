/*
 * Builds a labelled text-input row by inflating a layout with a label, an edit field, a button
 * text and a divider line. The two-argument constructor finds the child views, copies initial
 * values from the LabelView styleable attributes and routes button taps to a listener registered
 * through setClickListener. The one-argument constructor does none of this, so the setters work
 * only on instances built with an attribute set.
 */
package com.alrora.rhpopular.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.util.StringUtils;

public class LabelEditView extends RelativeLayout {

    private Context context;
    private LabelEditView mContext;

    private RelativeLayout labelBox;
    private TextView mLabel, mBtn;
    private EditText mValue;
    private View view;

    private OnClickListener mOnItemClick;
    private TypedArray labelType;

    private int id;

    public LabelEditView(Context context) {
        super(context);
    }

    public LabelEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.label_edit_view, this);
        mContext = this;
        labelBox = (RelativeLayout) this.findViewById(R.id.label_box);
        mLabel = (TextView) this.findViewById(R.id.label);
        mValue = (EditText) this.findViewById(R.id.label_value);
        mBtn = (TextView) this.findViewById(R.id.label_btn);
        view = this.findViewById(R.id.label_view);

        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before any listener is registered is ignored.
                if (null != mOnItemClick){
                    mOnItemClick.onItemClick(mContext);
                }
            }
        });

        // All values are copied out before recycle, so the setters below never touch the recycled
        // array.
        labelType = context.obtainStyledAttributes(attrs, R.styleable.LabelView);
        // indices into the LabelView styleable
        String label = labelType.getString(3);
        String value = labelType.getString(6);
        String btn = labelType.getString(0);
        // With no attribute given, the divider is shown and the field is editable.
        boolean isShowLine = labelType.getBoolean(4, true);
        boolean enabled = labelType.getBoolean(1, true);
        labelType.recycle();
        // A null or empty string leaves the inflated layout's text in place.
        if (!StringUtils.isEmpty(label))
            setLabel(label);
        if (!StringUtils.isEmpty(value))
            setValue(value);
        if (!StringUtils.isEmpty(btn))
            setBtnText(btn);
        setLine(isShowLine);
        setEnabled(enabled);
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
        // The hint is formatted from a string resource with the label as its argument, so changing
        // the label also changes the hint.
        mValue.setHint(context.getString(R.string.please_enter, label));
    }

    public String getValue(){
        // The text is trimmed, so "  ab " is returned as "ab".
        return mValue.getText().toString().trim();
    }

    public void setValue(String value){
        mValue.setText(value);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the edit field changes; the button and this layout's own enabled state stay as they
        // were.
        mValue.setEnabled(enabled);
    }

    public void setInputType(int type, boolean transformationMethod){
        mValue.setInputType(type);
        // With false, any transformation set earlier is left as it is, not removed.
        if (transformationMethod)mValue.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    public void setInputType(int type){
        setInputType(type, false);
    }


    public void setBtnText(String text){
        mBtn.setText(text);
    }

    public void setLine(boolean bool){
        if (bool)view.setVisibility(VISIBLE);
        else view.setVisibility(GONE);
    }

    public void setClickListener(OnClickListener listener){
        mOnItemClick = listener;
    }

    public interface OnClickListener{
        void onItemClick(LabelEditView layout);
    }
}
