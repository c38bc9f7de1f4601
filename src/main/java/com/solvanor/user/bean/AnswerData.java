package com.solvanor.user.bean;

/**
 * Answer-module data: a checkpoint's answer options as AnswerButton shows them.
 */
public class AnswerData {

    /**
     * Holds only the answer options.
     */
    public static class CheckpointBean {

        /**
         * One option; is_true "1" marks the right one.
         */
        public static class AnswerBean {
            private String title;
            private String index_num;
            /**
             * A string, not a boolean. Only "1" marks the right answer, and any other value, null
             * included, marks a wrong one.
             */
            private String is_true;

            public String getTitle() {
                return title;
            }

            public String getIndex_num() {
                return index_num;
            }

            public String getIs_true() {
                return is_true;
            }
        }
    }
}
