precision mediump float;

uniform float transparency;

void main() {
    float d = length(gl_PointCoord - vec2(0.5));
    gl_FragColor = vec4(1.0, 1.0, 1.0, (1.0 - transparency) * step(d, 0.5));
}
