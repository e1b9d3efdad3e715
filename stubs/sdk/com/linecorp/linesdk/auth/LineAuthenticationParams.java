// Stand-in for the LINE SDK (not served): the scopes a LINE sign-in asks for.
package com.linecorp.linesdk.auth;

import java.util.ArrayList;
import java.util.List;

import v3.Scope;

public class LineAuthenticationParams {
    final List<Scope> scopes;

    private LineAuthenticationParams(List<Scope> scopes) {
        this.scopes = scopes;
    }

    public static class Builder {
        private List<Scope> scopes = new ArrayList<>();

        public Builder scopes(List<Scope> scopes) {
            this.scopes = scopes;
            return this;
        }

        public LineAuthenticationParams build() {
            return new LineAuthenticationParams(scopes);
        }
    }
}
