/*
 * Stand-in of the adx SDK's settings entity: slots (As), each with its waterfall (Wf) of network
 * entries (So), and the bp list that Ak checks the channel against.
 */
package com.lannevel.adx.sdk.entity;

import java.util.List;

public final class AdSetting {

    private final Data data;

    public AdSetting(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public static final class Data {
        private final String bp;
        private final List<As> as;

        public Data(String bp, List<As> as) {
            this.bp = bp;
            this.as = as;
        }

        public String getBp() {
            return bp;
        }

        public List<As> getAs() {
            return as;
        }

        /** One slot: its id and its waterfall. */
        public static final class As {
            private final String id;
            private final Wf wf;

            public As(String id, Wf wf) {
                this.id = id;
                this.wf = wf;
            }

            public String getId() {
                return id;
            }

            public Wf getWf() {
                return wf;
            }

            public static final class Wf {
                private final List<So> so;

                public Wf(List<So> so) {
                    this.so = so;
                }

                public List<So> getSo() {
                    return so;
                }

                /** One entry: network id, its unit id (si), sort position, valid time in ms, cpm. */
                public static final class So {
                    private final String id;
                    private final String si;
                    private final int pos;
                    private final long vt;
                    private final String cpm;

                    public So(String id, String si, int pos, long vt, String cpm) {
                        this.id = id;
                        this.si = si;
                        this.pos = pos;
                        this.vt = vt;
                        this.cpm = cpm;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getSi() {
                        return si;
                    }

                    public int getPos() {
                        return pos;
                    }

                    public long getVt() {
                        return vt;
                    }

                    public String getCpm() {
                        return cpm;
                    }
                }
            }
        }
    }
}
