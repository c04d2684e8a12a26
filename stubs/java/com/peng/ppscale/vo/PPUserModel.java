// Stand-in for the PPScale body-composition scale SDK (not served here): the user profile body composition is worked out for.
package com.peng.ppscale.vo;

public class PPUserModel {
    public PPUserGender sex;
    // cm
    public int userHeight;
    public int age;

    public static class Builder {
        private PPUserGender sex = PPUserGender.PPUserGenderMale;
        private int height = 170;
        private int age = 18;

        public Builder setSex(PPUserGender sex) {
            this.sex = sex;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setAge(int age) {
            this.age = age;
            return this;
        }

        public PPUserModel build() {
            PPUserModel model = new PPUserModel();
            model.sex = sex;
            model.userHeight = height;
            model.age = age;
            return model;
        }
    }
}
