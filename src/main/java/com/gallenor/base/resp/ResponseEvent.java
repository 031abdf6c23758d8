/*
 * Carries a response from the code that produced it to its listeners: a category, a result code,
 * main and child subtypes, a payload object and a page id. It is built through one of three
 * constructors or through Builder, which chains setters and then calls build(). No setters exist,
 * so fields cannot change after construction. Any field that the chosen constructor or the Builder
 * does not set stays 0 or null.
 */
package com.gallenor.base.resp;

/**
 * 独立参数放于event决定
 */
public class ResponseEvent {
    private int type;
    private int resultCode;
    private int mainType;
    private int childType;
    private Object object;
    private int pageId;
    /**
     * Category values that senders pass as type and listeners compare with getType().
     */
    public static final int TYPE_HQ = 1;
    public static final int TYPE_TRADE = 2;
    public static final int TYPE_QH = 3;
    public static final int TYPE_NEWS = 4;
    public static final int TYPE_OPTION_TRADE = 5;
    public static final int TYPE_RZRQ_TRADE = 6;
    public static final int TYPE_WARNING = 7;
    public static final int TYPE_HK_TRADE = 8; //香港交易
    public static final int TYPE_HQ1 = 8;
    public static final int TYPE_CERT = 0;

    /**
     * Builder has no pageId setter, so events built this way always report page id 0.
     */
    public ResponseEvent(Builder builder){
        this.type = builder.type;
        this.resultCode = builder.resultCode;
        this.mainType = builder.mainType;
        this.childType = builder.childType;
        this.object = builder.obj;
    }

    /**
     * Leaves mainType and pageId at 0.
     */
    public ResponseEvent(int type, int resultCode, int childType, Object object){
        this.type = type;
        this.resultCode = resultCode;
        this.childType = childType;
        this.object = object;
    }

    public ResponseEvent(int type, int resultCode, int mainType, int childType, Object object){
        this.type = type;
        this.resultCode = resultCode;
        this.mainType = mainType;
        this.childType = childType;
        this.object = object;
    }

    public ResponseEvent(int type, int resultCode, int mainType, int childType, Object object, int pageId){
        this.type = type;
        this.resultCode = resultCode;
        this.mainType = mainType;
        this.childType = childType;
        this.object = object;
        this.pageId = pageId;
    }

    public int getMainType(){
        return mainType;
    }

    public int getType(){
        return type;
    }

    public int getResultCode(){
        return resultCode;
    }

    public int getChildType() {
        return childType;
    }

    public Object getObject(){
        return object;
    }

    public int getPageId() {
        return pageId;
    }

    /**
     * Each setter returns this so calls chain, e.g. new
     * Builder().type(TYPE_TRADE).resultCode(0).obj(data).build(); fields left unset stay 0 or
     * null.
     */
    public static class Builder {
        private int type;
        private int resultCode;
        private int mainType;
        private int childType;
        private Object obj;

        public Builder type (int t){
            type = t;
            return this;
        }

        public Builder resultCode (int r){
            resultCode = r;
            return this;
        }

        public Builder mainType (int m){
            mainType = m;
            return this;
        }

        public Builder childType (int c){
            childType = c;
            return this;
        }

        public Builder obj(Object o){
            obj = o;
            return this;
        }

        public ResponseEvent build(){
            return new ResponseEvent(this);
        }
    }
}
