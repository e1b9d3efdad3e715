// Stand-in for the LINE SDK (not served): the scopes a LINE sign-in asks for (Builder.f() = build).
package com.linecorp.linesdk.auth;

import java.util.ArrayList;
import java.util.List;

import v3.e_2;

public class LineAuthenticationParams {
    final List<e_2> scopes;

    private LineAuthenticationParams(List<e_2> scopes) {
        this.scopes = scopes;
    }

    public static class Builder {
        private List<e_2> scopes = new ArrayList<>();

        public Builder scopes(List<e_2> scopes) {
            this.scopes = scopes;
            return this;
        }

        public LineAuthenticationParams f() {
            return new LineAuthenticationParams(scopes);
        }
    }
}
